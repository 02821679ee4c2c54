package ir.renmeto.goftardemo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
