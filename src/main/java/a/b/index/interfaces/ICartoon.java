/*
 * Contract for asking whether an implementer is currently loading.
 */
package a.b.index.interfaces;

public interface ICartoon {

    boolean isLoading();
}
