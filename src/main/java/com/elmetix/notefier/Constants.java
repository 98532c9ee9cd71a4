/*
 * Empty final class with no fields or methods.
 */
package com.elmetix.notefier;

public final class Constants
{
}
