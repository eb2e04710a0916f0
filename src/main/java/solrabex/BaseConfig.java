/*
 * Abstract base with no members; subclasses inherit only its Serializable marker.
 */
package solrabex;

import java.io.Serializable;

public abstract class BaseConfig implements Serializable {
}
