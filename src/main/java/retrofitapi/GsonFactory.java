package retrofitapi;

import com.google.gson.Gson;

/**
 * Provider of the Gson that the screen-time presenters parse instructions with.
 */
public final class GsonFactory {
    private GsonFactory() {
    }

    public static Gson provideGson() {
        return ServiceFactory.Companion.createGson();
    }
}
