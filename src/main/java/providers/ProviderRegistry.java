package providers;

import app.ads.AdProviderFactory;

public interface ProviderRegistry {
    /** The provider whose key letter is key, or null. */
    AdProviderFactory getFactory(char key);
}
