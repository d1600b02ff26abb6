/*
 * Stand-in for the DataBindingComponent interface that the data-binding compiler generates for each
 * app (no processor runs here). It is empty: every adapter in BindingAdapters is static (@JvmStatic).
 */
package android.databinding;

public interface DataBindingComponent {
}
