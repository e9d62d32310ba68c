package com.ibm.etools.jsf.client.pagedata;

import com.ibm.odcb.jrender.mediators.DynamicMediator;
import com.ibm.odcb.jrender.misc.ODCClassLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * This is a proxy client to build dynamic mediators.
 *
 */
public class DynMediatorProxy extends AbstractProxy {
	public static final int BUFFER_SIZE = 4096;
	public static final String GEN_SDO_MEDIATOR = "sdo";
	public static final String GEN_BEAN_MEDIATOR = "bean";

	//-------------------------------------------------------------------------
	/**
	 * Wait for the reply from the proxy server, and return the boolean result.
	 *
	 * @param port socket port server listening
	 * @return boolean true-if successful
	 */
	public static boolean waitReply(int port) {
		Socket sock = null;
		Reader reader = null;
		int idx;

		// A socket is attempted at most RETRY_MAX times. Only a refused or failed connection waits
		// RETRY_INTERVAL; an unknown host or interrupted sleep retries at once.
		for (idx = 0; (idx < RETRY_MAX) && (sock == null); idx++) {
			try {
				sock = new Socket("localhost", port);
				reader = new InputStreamReader(sock.getInputStream());
			}

			catch (UnknownHostException e) {
				// Something is wrong
				continue;
			}

			catch (IOException e) {
				// Server is not ready yet. Wait a little while.
				try {
					Thread.sleep(RETRY_INTERVAL);
				}
				catch (InterruptedException ie) {
					continue;
				}
			}
		}

		if (reader == null)
			return false;

		boolean result = false;

		try {
			char[] readBuffer = new char[BUFFER_SIZE];
			// A single read is taken as the whole reply, and it counts as success only if it is
			// exactly "ack".
			int readLen = reader.read(readBuffer, 0, BUFFER_SIZE);
			String reply = (readLen < 0) ? null : new String(readBuffer, 0, readLen);
			if (REPLY_ACK.equals(reply))
				result = true;
		}
		catch (IOException e) {
			// Some problem with socket communications
			result = false;
		}
		finally {
			try {
				sock.close();
			}
			catch (IOException e) {
				// Ignore
			}
		}

		return result;
	}

	//-------------------------------------------------------------------------
	/**
	 * Main module for starting the dynamic mapper proxy.
	 * <p>This method starts the proxy process and listens on the socket port, if
	 * provided.</p>
	 *
	 * @param args String[]
	 */
	public static void main(String[] args) {
		// args[0] is the port and args[1] selects the mediator kind; the remaining positions
		// depend on that kind.
		if (args.length == 0)
			return;

		ServerSocket srvSock = null;
		Socket sock = null;
		Writer writer = null;
		try {
			// Bound to localhost with a backlog of 50; only one connection is accepted and
			// answered.
			srvSock = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("localhost"));
			sock = srvSock.accept();
			writer = new OutputStreamWriter(sock.getOutputStream());
		} catch (IOException e) {
			return;
		}

		String err = null;

		try {
			ClassLoader loader = DynMediatorProxy.class.getClassLoader();
			ODCClassLoader.setClassLoader(loader);	// setup ODC loader

			boolean result = false;

			if (GEN_SDO_MEDIATOR.equals(args[1]))
				result = genSDOMediator(args);
			else if (GEN_BEAN_MEDIATOR.equals(args[1]))
				result = genBeanMediator(loader, args);

			// An unrecognized kind in args[1] leaves result false and sends "nack".
			err = result ? REPLY_ACK : REPLY_NACK;
		}

		catch (ClassNotFoundException e) {
			// The exception message is sent as the reply; since it is not "ack", waitReply reports
			// failure.
			err = e.getMessage();
		}

		try {
			writer.write(err);
			writer.flush();
			writer.close();
			sock.close();
			srvSock.close();
		} catch (IOException e) {
			// Ignore
		}
	}

	private static boolean genSDOMediator(String[] args) {
		// Uses args[2] through args[8]; args[8] must be exactly "true" to regenerate.
		boolean regen = TRUE.equals(args[8]);
		return DynamicMediator.handleDynamicSDOMapping(args[2], args[3], args[4], args[5], args[6], args[7], regen);
	}

	private static boolean genBeanMediator(ClassLoader loader, String[] args) throws ClassNotFoundException {
		Class cl = loader.loadClass(args[2]);

		// args[4] and args[6] are maps in serializeClassMap form; args[5] and args[11] are flags
		// that count only when exactly "true".
		Map clMap = unserializeClassMap(args[4]);
		boolean inc = TRUE.equals(args[5]);
		Map ieMap = unserializeClassMap(args[6]);
		boolean regen = TRUE.equals(args[11]);				

		return DynamicMediator.HandleDynamicBeanMapping(cl, args[3], clMap, inc, ieMap, args[7], args[8], args[9], args[10], regen);
	}

}
