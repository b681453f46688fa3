/*
 * Declares a class with no fields or methods; instances carry only type.
 */
package com.eric.cloudlet.model;

public class JunkScanStartEvent {
}
