package providers;

import android.content.Context;

import java.util.ArrayList;

import app.ads.AdProviderFactory;
import reflection.Constructors;

/** The ad providers the app has, each made by reflection and initialised. */
public final class AdProviderRegistry implements ProviderRegistry {
    public static final String[] NAMES = {"lanroro.admob.Admob"};
    public final ArrayList<AdProviderFactory> providers = new ArrayList<>();

    public AdProviderRegistry(Context context) {
        for (String name : NAMES) {
            AdProviderFactory f;
            // A provider that is absent or cannot be built is skipped
            try {
                f = (AdProviderFactory) Constructors.newInstance(Class.forName(name), new Object[0]);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            f.initialize(context);
            providers.add(f);
        }
    }

    @Override
    public AdProviderFactory getFactory(char key) {
        for (AdProviderFactory f : providers) if (f.getKey() == key) return f;
        return null;
    }
}
