package evlenor.birds.in.phone.joke;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
