/* Stand-in for RAD's Page Data model class com.ibm.etools.webtools.pagedatamodel.databinding.exceptions.UserCancelledException: the user cancelled a data binding. */
package com.ibm.etools.webtools.pagedatamodel.databinding.exceptions;

public class UserCancelledException extends Exception {
	public UserCancelledException() {
	}

	public UserCancelledException(String message) {
		super(message);
	}
}
