// Stand-in for the EasyWayLocation library's EasyWayLocation; the app only declares a field of this type, so it is empty.
package com.example.easywaylocation;

/** Only used as a field type by the app; nothing of it is called. */
public class EasyWayLocation {
}
