/*
 * Has no fields or methods; an instance carries meaning only through its type.
 */
package com.mivedex.lukeim.adapter;

public class MessageLogin {
}
