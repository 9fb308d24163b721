/* Stand-in for androidx.databinding's DataBindingComponent (runtime not served here). */
package androidx.databinding;

public interface DataBindingComponent {
}
