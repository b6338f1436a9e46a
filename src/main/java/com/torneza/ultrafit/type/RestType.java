/*
 * The two request methods that a RestMethod annotation can name.
 */
package com.torneza.ultrafit.type;

public enum RestType {

    GET,
    POST

}
