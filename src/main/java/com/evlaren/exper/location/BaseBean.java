/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.evlaren.exper.location;

public class BaseBean  {

    public BaseBean() {
    }
}
