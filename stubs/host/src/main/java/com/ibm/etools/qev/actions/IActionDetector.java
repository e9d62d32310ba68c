/*
 * Stand-in for RAD's Quick Edit view interface com.ibm.etools.qev.actions.IActionDetector: finds inserted actions
 * again in an event's script. The plug-in only passes it on to SimpleTextInsertAction.insert, which needs no member.
 */
package com.ibm.etools.qev.actions;

public interface IActionDetector {
}
