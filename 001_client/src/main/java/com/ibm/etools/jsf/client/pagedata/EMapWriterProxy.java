package com.ibm.etools.jsf.client.pagedata;

import com.ibm.etools.jsf.support.Debug;
import com.ibm.odcb.jrender.mediators.DynamicMediator;
import com.ibm.odcb.jrender.mediators.EMapWriter;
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

/**
 * This is a proxy client to the <code>EMapWriter</code> in the <code>DynamicMediator</code> class.
 *
 */
public class EMapWriterProxy extends AbstractProxy {
	public static final int BUFFER_SIZE = 4096;
	/**
	 * Same value as the inherited comma delimiter; readNextToken splits on this field.
	 */
	public static final char DELIM_CHAR = ',';
	//-------------------------------------------------------------------------
	//
	// Command for communication.
	//
	//-------------------------------------------------------------------------
	public static final String COM_ADD_FEATURE = "addFeature";
	public static final String COM_ADD_CL_FEATURE = "addClientFeature";
	public static final String COM_REMOVE_FEATURE = "remFeature";
	public static final String COM_ADD_CLASS = "addClass";
	public static final String COM_REMOVE_CLASS = "remClass";
	public static final String COM_SET_DIFF = "setDiff";
	public static final String COM_WRITE = "write";
	public static final String COM_QUIT = "quit";

	//-------------------------------------------------------------------------
	//
	// Instance members.
	//
	//-------------------------------------------------------------------------
	int emwPort;
	Socket sock;
	Writer writer;
	Reader reader;
	char[] readBuffer;

	//-------------------------------------------------------------------------
	/**
	 * Constructor to create the EMapWriter client proxy.
	 *
	 * <p>This proxy connects to the proxy server and returns the instance.</p>
	 *
	 * @param port int Int port server is listening
	 * @exception IOException when the proxy server cannot be reached
	 */
	public EMapWriterProxy(int port) throws IOException {
		// Same retry policy as DynMediatorProxy.waitReply: up to RETRY_MAX connection attempts,
		// RETRY_INTERVAL apart after a failed connect.
		int idx;

		for (idx = 0; (idx < RETRY_MAX) && (sock == null); idx++) {
			try {
				sock = new Socket("localhost", port);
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
		// Reached only after every attempt has failed.
		if (sock == null)
			throw new IOException("EMapWriterProxy(): no proxy server on port " + port);

		try {
			writer = new OutputStreamWriter(sock.getOutputStream());
			reader = new InputStreamReader(sock.getInputStream());
		}
		catch (IOException e) {
			// A failure here is only logged; the instance is still constructed.
			Debug.log(2, "EMapWriterProxy(): " + e.getMessage());
		}

		readBuffer = new char[BUFFER_SIZE];
	}

	//-------------------------------------------------------------------------
	/**
	 * Add a feature map to the underlying mapping model.
	 *
	 * @param clName String Class name.
	 * @param efName String ESF name.
	 * @param getter String getter name
	 * @param setter String setter name
	 * @param id boolean <code>true</code>-if id; <code>false</code> otherwise.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String addFeatureMap(String clName, String efName, String getter, String setter, boolean id) {
		String err = null;
		try {
			String idStr = id ? TRUE : FALSE;

			// Every token, including the last one, must end with a comma, because the server only
			// returns a token once it has read its terminating comma. Values sent unescaped must
			// not contain a comma.
			writer.write(COM_ADD_FEATURE + DELIM_STR);
			// A null getter or setter is sent as an empty token, and the server turns an empty
			// token back into null.
			writer.write(clName + DELIM_STR + efName + DELIM_STR + (getter == null ? "" : getter) + DELIM_STR + (setter == null ? "" : setter) + DELIM_STR + idStr + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Add a feature map that maps a client side attribute.
	 *
	 * @param clName String Class name.
	 * @param efName String ESF name.
	 * @param jsExp String JavaScript expression.
	 * @param type String type.
	 * @param id boolean <code>true</code>-if id; <code>false</code> otherwise.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String addClientFeatureMap(String clName, String efName, String jsExp, String type, boolean id) {
		String err = null;
		try {
			String idStr = id ? TRUE : FALSE;

			writer.write(COM_ADD_CL_FEATURE + DELIM_STR);
			// The JavaScript expression is the only field that is escaped, so it may contain
			// commas; the server unescapes it.
			writer.write(clName + DELIM_STR + efName + DELIM_STR + escapeString(jsExp) + DELIM_STR + type + DELIM_STR + idStr + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Remove a feature map from the underlying mapping model.
	 *
	 * @param clName String Class name.
	 * @param efName String ESF name.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String removeFeatureMap(String clName, String efName) {
		String err = null;
		try {
			writer.write(COM_REMOVE_FEATURE + DELIM_STR);
			writer.write(clName + DELIM_STR + efName + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Add a class map to the underlying mapping model.
	 *
	 * @param clPath String Class path.
	 * @param ecName String ECore package name.
	 * @param expName String Extension name.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String addClassMap(String clPath, String ecName, String expName) {
		String err = null;
		try {
			writer.write(COM_ADD_CLASS + DELIM_STR);
			writer.write(clPath + DELIM_STR + ecName + DELIM_STR + expName + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Remove a class map from the underlying mapping model.
	 *
	 * @param expName String Extension name.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String removeClassMap(String expName) {
		String err = null;
		try {
			writer.write(COM_REMOVE_CLASS + DELIM_STR);
			writer.write(expName + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Set the "difference-on-refresh" flag for the specified class map.
	 *
	 * <p>Set the given class map's difference-on-refresh flag.</p>
	 *
	 * @param expName String Extension name.
	 * @param inDiff boolean Difference-on-refresh flag.
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String setDiffOnRefresh(String expName, boolean inDiff) {
		String err = null;
		try {
			writer.write(COM_SET_DIFF + DELIM_STR);
			writer.write(expName + DELIM_STR);
			writer.write((inDiff ? TRUE : FALSE) + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Ask the proxy server to write out the mapping model.
	 *
	 * @return String error message in case of error; <code>null</code> if successful
	 */
 	public String write() {
		String err = null;
		try {
			writer.write(COM_WRITE + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Quit the EMW session.
	 *
	 * @return String error message in case of error; <code>null</code> if successful
	 */
	public String quit() {
		String err = null;
		try {
			// The server answers "ack" before closing its side.
			writer.write(COM_QUIT + DELIM_STR);
			writer.flush();

			err = readError();
		}
		catch (IOException e) {
			err = e.getMessage();
		}
		finally {
			// The writer and socket are closed even if sending or reading failed, so this instance
			// cannot be used afterwards.
			try {
				writer.close();
				sock.close();
			}
			catch (IOException e) {
				// Ignore
			}
		}
		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Read back error message from the EMW session.
	 *
	 * @return String error
	 * @exception IOException in case of error
	 */
	private String readError() throws IOException {
		String err = null;
		// Each command waits for its reply before another is sent, so one read is taken as one
		// complete reply.
		int readLen = reader.read(readBuffer, 0, BUFFER_SIZE);
		if (readLen < 0)
			return REPLY_NACK;	// the proxy server closed the connection
		String reply = new String(readBuffer, 0, readLen);
		if (!REPLY_ACK.equals(reply))
			err = reply;

		return err;
	}

	//-------------------------------------------------------------------------
	/**
	 * Main module for starting the EMapWriter proxy process.
	 * <p>This method starts the proxy process and listens on the socket port
	 * provided.</p>
	 * <p>The commands from the client are read from the sockets, and is
	 * translated into corresponding EMapWriter methods.</p>
	 *
	 * @param args
	 * <li>[0] <code>String</code> port phrase</li>
	 * <li>[1] <code>String</code> EPackage</li>
	 * <li>[2] <code>String</code> source path</li>
	 * <li>[3] <code>String</code> build path</li>
	 */
	public static void main(String[] args) {
		// args[0] is the port, args[1] the EPackage name, args[2] the source path and args[3] the
		// build path.
		if (args.length < 4)
			return;

		// This buffer and cmdBuf are shared by every readNextToken call, so characters read past
		// one token are kept for the next.
		char[] buffer = new char[BUFFER_SIZE];
		ServerSocket emwSock = null;

		try {
			// Always pass port phrase (args[0]) and EPackage name (args[1]) and
			// input file path (args[2]) and build path (args[3])
			emwSock = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("localhost"));
			Socket sock = emwSock.accept();

			Reader reader = new InputStreamReader(sock.getInputStream());
			Writer writer = new OutputStreamWriter(sock.getOutputStream());

			EMapWriter emWriter = getEMapWriter(args[1], args[2], args[3]);

			StringBuffer cmdBuf = new StringBuffer();
			while (true) {
				String reply = null;
				// An unknown command name falls through every branch and is answered with "ack"
				// without reading more tokens.
				String commandName = readNextToken(cmdBuf, reader, buffer);

				if (COM_ADD_FEATURE.equals(commandName)) {
					String clName = readNextToken(cmdBuf, reader, buffer);
					String efName = readNextToken(cmdBuf, reader, buffer);
					String getter = readNextToken(cmdBuf, reader, buffer);
					// An empty getter or setter token stands for null; see addFeatureMap on the
					// client side.
					if (getter.length() == 0) getter = null;
					String setter = readNextToken(cmdBuf, reader, buffer);
					if (setter.length() == 0) setter = null;
					String idStr = readNextToken(cmdBuf, reader, buffer);

					reply = emWriter.addFeatureMap(clName, efName, getter, setter, TRUE.equals(idStr));
				}

				else if (COM_ADD_CL_FEATURE.equals(commandName)) {
					String clName = readNextToken(cmdBuf, reader, buffer);
					String efName = readNextToken(cmdBuf, reader, buffer);
					String jsExp = unescapeString(readNextToken(cmdBuf, reader, buffer));
					String type = readNextToken(cmdBuf, reader, buffer);
					String idStr = readNextToken(cmdBuf, reader, buffer);
					boolean id = TRUE.equals(idStr);
					reply = emWriter.addClientFeatureMap(clName, efName, jsExp, type, id);
				}

				else if (COM_REMOVE_FEATURE.equals(commandName)) {
					String clName = readNextToken(cmdBuf, reader, buffer);
					String efName = readNextToken(cmdBuf, reader, buffer);

					reply = emWriter.removeFeatureMap(clName, efName);
				}

				else if (COM_ADD_CLASS.equals(commandName)) {
					String clPath = readNextToken(cmdBuf, reader, buffer);
					String ecName = readNextToken(cmdBuf, reader, buffer);
					String expName = readNextToken(cmdBuf, reader, buffer);

					reply = emWriter.addClassMap(clPath, ecName, expName);
				}

				else if (COM_REMOVE_CLASS.equals(commandName)) {
					String expName = readNextToken(cmdBuf, reader, buffer);

					reply = emWriter.removeClassMap(expName);
				}

				else if (COM_SET_DIFF.equals(commandName)) {
					String expName = readNextToken(cmdBuf, reader, buffer);
					String inDiff = readNextToken(cmdBuf, reader, buffer);

					reply = emWriter.setDiffOnRefresh(expName, TRUE.equals(inDiff));
				}

				else if (COM_WRITE.equals(commandName))
					reply = emWriter.write(true);

				else if (COM_QUIT.equals(commandName)) {
					// Closing the writer flushes the "ack", so the quitting client receives it
					// before the socket closes.
					writer.write(REPLY_ACK);
					writer.close();
					reader.close();
					sock.close();
					emwSock.close();
					return;
				}

				// The EMapWriter methods return null on success, which is sent as "ack"; any other
				// string goes back as the error text.
				if (reply == null)
					reply = REPLY_ACK;

				// write back the result
				writer.write(reply);
				writer.flush();
			}
		} catch (NumberFormatException e) {
			// A port that does not parse as a number ends the process before anything is bound.
			return;
		} catch (IOException e) {
			// Ignore
		}
	}

	private static EMapWriter getEMapWriter(String epkgName, String srcPath, String bldPath) {
		ClassLoader loader = EMapWriterProxy.class.getClassLoader();
		ODCClassLoader.setClassLoader(loader);	// setup ODC loader
	
		return DynamicMediator.getEMapWriter(epkgName, srcPath, bldPath);
	}

	/**
	 * Returns the text before the next comma and removes it and the comma from cmdBuf. Example:
	 * with "remClass,X," buffered, the first call returns "remClass" and leaves "X,".
	 */
	private static String readNextToken(StringBuffer cmdBuf, Reader reader, char[] buffer) throws IOException {
		String workStr = cmdBuf.toString();
		int delimIdx;
		for (delimIdx = workStr.indexOf(DELIM_CHAR); delimIdx < 0; delimIdx = workStr.indexOf(DELIM_CHAR)) {
			int readLen = reader.read(buffer, 0, BUFFER_SIZE);
			// End of stream before a comma throws, which ends the server loop in main.
			if (readLen < 0)
				throw new IOException();
			cmdBuf.append(buffer, 0, readLen);
			workStr = cmdBuf.toString();
		}

		String token = cmdBuf.substring(0, delimIdx);
		cmdBuf.delete(0, delimIdx + 1);

		return token;
	}

}
