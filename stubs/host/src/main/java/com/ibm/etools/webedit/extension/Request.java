/* Stand-in for RAD's Page Designer class com.ibm.etools.webedit.extension.Request: the base of what the design view asks a CommandProvider for. */
package com.ibm.etools.webedit.extension;

public class Request {
}
