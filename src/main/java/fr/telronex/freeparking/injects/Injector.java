package fr.telronex.freeparking.injects;

/**
 * Implementations decide which object types they accept and how they fail on others.
 */
public interface Injector {
    /**
     * Inject dependencies into the given object.
     */
    public void inject(Object o);
}
