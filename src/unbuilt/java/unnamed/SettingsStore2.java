/*
 * Holds one process-wide set of client details (API key, app version, component info, user token
 * and identifier source) and hands them out through the AppInfoProvider getters. getInstance
 * builds the single instance on first use from the settings provider and Android context. After
 * that, every getter returns a stored field, except getConfigValue, which reads the preferences
 * store on each call.
 */
package unnamed;

import android.content.Context;

public class SettingsStore2 implements AppInfoProvider {
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance published by
     * another thread.
     */
    public static volatile SettingsStore2 instance;
    public final CounterRegistry cache;
    public final String apiKey;
    public final PrefsStore configStore;
    public final String appVersion;
    public final ComponentInfo deviceInfo;
    public final String userToken;
    public final IdentifierSource storage;

    public SettingsStore2(final String apiKey, final PrefsStore configStore, final String appVersion, final ComponentInfo deviceInfo, final String userToken, final IdentifierSource storage) {
        this.apiKey = apiKey;
        this.configStore = configStore;
        this.appVersion = appVersion;
        this.deviceInfo = deviceInfo;
        this.userToken = userToken;
        this.storage = storage;
        // Each instance makes its own CounterRegistry, so the singleton's cache is shared by every
        // caller.
        this.cache = new CounterRegistry();
    }

    /**
     * Double-checked locking: only the first call that finds no instance uses the arguments. Later
     * calls return that same instance and ignore what they pass. An instance built here always has
     * a null user token.
     */
    public static SettingsStore2 getInstance(final SettingsProvider settingsProvider, final Context context, final ClientSettings.ClientSettingsEntry clientSettingsEntry) {
        if (SettingsStore2.instance == null) {
            synchronized (SettingsStore2.class) {
                if (SettingsStore2.instance == null) {
                    IdentifierProvider identifierProvider = IdentifierProvider.Companion.getInstance(context);
                    String sessionId = SessionId.getSessionId();
                    String versionName = AppInfoProvider.getVersionName(context);
                    String deviceModel = AppInfoProvider.getDeviceModel(context);
                    ComponentInfo componentInfo = new ComponentInfo(context.getPackageName(), clientSettingsEntry, versionName, deviceModel);
                    SettingsStore2.instance = new SettingsStore2(settingsProvider.getConfig().apiKey, settingsProvider.getPrefsStore(), versionName, componentInfo, null, identifierProvider);
                }
            }
        }
        return SettingsStore2.instance;
    }

    @Override
    public IdentifierSource getStorage() {
        return this.storage;
    }

    @Override
    public String getUserToken() {
        return this.userToken;
    }

    @Override
    public String getApiKey() {
        return this.apiKey;
    }

    @Override
    public ComponentInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public CounterRegistry getCache() {
        return this.cache;
    }

    @Override
    public String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public String getConfigValue() {
        // Not cached: the value comes from configStore.read() each time, so it reflects later
        // changes to the store.
        return this.configStore.read();
    }
}
