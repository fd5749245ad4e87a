// Stand-in for the LayaAir engine, a whole engine that is not rebuilt here (see README).
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The key=value lines of config.ini.
 */
public class config {

    private static final config sInstance = new config();

    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        mProperties.clear();
        try (InputStream stream = in) {
            mProperties.load(stream);
        } catch (IOException e) {
            throw new IllegalStateException("config.ini could not be read", e);
        }
        m_bCheckNetwork = Boolean.parseBoolean(getProperty("CheckNetwork", "true"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
