/*
 * Empty package-private class with no members or behaviour.
 */
package com.amazon.geo.mapsv2;

class ReservedHolder {
}
