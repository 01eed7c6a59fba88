// Stand-in for a native converter's marker annotation (no registry serves it); it does nothing here.
package com.anotation;

public @interface Dex2C {
}
