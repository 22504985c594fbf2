/*
 * Stand-in for the code-generator host's API: a device pin. The CRC module uses none.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Pin {
}
