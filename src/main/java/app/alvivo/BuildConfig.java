package app.alvivo;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
