/*
 * Creates Request objects by passing all eight arguments unchanged, and in the same order, to the
 * Request constructor, with no checks or defaults.
 */
package lu.torrarix.foza.SleepyFox;

import java.util.Map;

public class RequestFactory {

    public Request create(Object model, Target2 target2, int overrideWidth, int overrideHeight, Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass, Class<?> transcodeClass, Options signature) {
       return new Request(
               model, target2, overrideWidth,overrideHeight,transformations,resourceClass,
                 transcodeClass,signature
       );
    }
}
