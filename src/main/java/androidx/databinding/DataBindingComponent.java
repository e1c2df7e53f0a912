package androidx.databinding;

/**
 * The app's binding component: the holder of instance binding adapters. The app declares none,
 * so it has no getters.
 */
public interface DataBindingComponent {
}
