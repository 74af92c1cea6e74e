/*
 * Declares one injection entry point, which fills the injected fields of a MainActivity.
 */
package net.weldetra.util.di;

import net.weldetra.activity.MainActivity;

public interface ActivityComponent {
    void inject(MainActivity mainActivity);
}
