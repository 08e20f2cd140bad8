/*
 * Adds no behavior to FileProvider; it only supplies a distinct provider class.
 */
package a.c.help;

import androidx.core.content.FileProvider;

public class ApkProvider extends FileProvider {
}
