// Stand-in for the Wi-Fi camera (a device): serves a folder as its /tmp/fuse_d/ over the JSON
// command port 7878 and the file port 8787, on a configurable host. Not the camera's own code.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class CameraStandIn {
	static final String ROOT = "/tmp/fuse_d";
	static final String[][] OPTIONS = {
			{"video_resolution", "1920x1080 30P", "1280x720 60P", "1280x720 30P"},
			{"video_quality", "S.Fine", "Fine", "Normal"},
			{"video_stamp", "off", "date", "time", "date/time"},
			{"photo_size", "16M", "12M", "8M"},
			{"photo_quality", "S.Fine", "Fine", "Normal"},
			{"photo_stamp", "off", "date", "time", "date/time"}};

	static {
		System.setProperty("java.awt.headless", "true");
	}

	File mRoot;
	String mHost;
	ServerSocket mCommandServer;
	ServerSocket mFileServer;
	Socket mCommand;
	Socket mFile;
	int mLastToken;
	int mToken;
	String mPwd = ROOT + "/";
	long mRecordStart;
	List<String> mRecorded = new ArrayList<String>();
	Map<String, String> mSettings = new TreeMap<String, String>();
	byte[] mData;
	List<Thread> mLoops = new ArrayList<Thread>();

	public CameraStandIn(File root, String host) {
		mRoot = root;
		mHost = host;
		for (String[] o : OPTIONS) {
			mSettings.put(o[0], o[1]);
		}
		mSettings.put("camera_clock", date(new Date().getTime()));
		mSettings.put("app_status", "idle");
	}

	public static void main(String[] args) throws Exception {
		String host = System.getProperty("aipro.camera.host", "127.0.0.1");
		new CameraStandIn(new File(args[0]), host).start();
		System.out.println("camera stand-in on " + host + ":7878/8787, folder " + args[0]);
		Thread.currentThread().join();
	}

	/** Binds both ports and returns once listening; the accept loops run on daemon threads. */
	public void start() throws IOException {
		mRoot.mkdirs();
		mRoot = mRoot.getCanonicalFile();
		mCommandServer = listen(7878);
		mFileServer = listen(8787);
		accept(mCommandServer, true);
		accept(mFileServer, false);
	}

	/** Closes every socket; returns once the ports are free again. */
	public void stop() {
		close(mCommandServer);
		close(mFileServer);
		close(mCommand);
		close(mFile);
		try {
			// a listening socket is released only when its blocked accept has returned
			for (Thread t : mLoops) {
				t.join(2000);
			}
		} catch (InterruptedException e) {
		}
	}

	ServerSocket listen(int port) throws IOException {
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(mHost, port));
		return s;
	}

	static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
		}
	}

	static Thread daemon(Thread t) {
		t.setDaemon(true);
		t.start();
		return t;
	}

	// A new connection replaces the old one on either port (the app reconnects).
	void accept(final ServerSocket server, final boolean command) {
		mLoops.add(daemon(new Thread() {
			public void run() {
				try {
					while (true) {
						final Socket s = server.accept();
						synchronized (CameraStandIn.this) {
							close(command ? mCommand : mFile);
							if (command) {
								mCommand = s;
								daemon(new Thread() {
									public void run() {
										serve(s);
									}
								});
							} else {
								mFile = s;
							}
						}
					}
				} catch (IOException e) {
				}
			}
		}));
	}

	// Cuts the stream into JSON objects by brace depth outside strings.
	void serve(Socket s) {
		try {
			Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
			OutputStream out = s.getOutputStream();
			StringBuilder b = new StringBuilder();
			int depth = 0;
			int c;
			boolean str = false;
			boolean esc = false;
			while ((c = in.read()) != -1) {
				if (depth == 0 && c != '{') {
					continue;
				}
				b.append((char) c);
				if (esc) {
					esc = false;
				} else if (str) {
					esc = c == '\\';
					str = c != '"';
				} else if (c == '"') {
					str = true;
				} else if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					request(b.toString(), out);
					b.setLength(0);
				}
			}
		} catch (IOException e) {
		} finally {
			close(s);
		}
	}

	synchronized void request(String json, OutputStream out) throws IOException {
		Map<String, String> m = parse(json);
		int id = num(m.get("msg_id"));
		String r;
		mData = null;
		try {
			r = answer(id, m);
		} catch (RuntimeException e) {
			r = reply(-9, id, "");
		} catch (Exception e) {
			r = reply(-1, id, "");
		}
		out.write(r.getBytes("UTF-8"));
		out.flush();
		if (mData != null && mData.length > 0 && mFile != null) {
			try {
				OutputStream f = mFile.getOutputStream();
				f.write(mData);
				f.flush();
			} catch (IOException e) {
			}
		}
	}

	String answer(int id, Map<String, String> m) throws Exception {
		if (id == 257) {
			mToken = ++mLastToken;
			return reply(0, id, ",\"param\":" + mToken);
		}
		if (mToken == 0 || num(m.get("token")) != mToken) {
			return reply(-4, id, "");
		}
		String p = m.get("param");
		File f;
		StringBuilder b = new StringBuilder();
		switch (id) {
		case 258:
			mToken = 0;
			break;
		case 1:
			String t = arg(m, "type");
			return reply(0, id, ",\"type\":" + quote(t) + ",\"param\":" + quote(arg(mSettings, t)));
		case 2:
			mSettings.put(arg(m, "type"), arg(m, "param"));
			return reply(0, id, ",\"type\":" + quote(m.get("type")));
		case 3:
			for (String k : mSettings.keySet()) {
				b.append(b.length() == 0 ? "" : ",").append("{" + quote(k) + ":" + quote(mSettings.get(k)) + "}");
			}
			return reply(0, id, ",\"param\":[" + b + "]");
		case 9:
			for (String[] o : OPTIONS) {
				if (o[0].equals(p)) {
					for (int i = 1; i < o.length; i++) {
						b.append(i == 1 ? "" : ",").append(quote(o[i]));
					}
					return reply(0, id, ",\"param\":" + quote(p) + ",\"options\":[" + b + "]");
				}
			}
			return reply(-9, id, "");
		case 4:
			empty(mRoot);
			mRecorded.clear();
			mPwd = ROOT + "/";
			break;
		case 5:
			long kb = ("free".equals(m.get("type")) ? mRoot.getUsableSpace() : mRoot.getTotalSpace()) / 1024;
			return reply(0, id, ",\"param\":" + kb);
		case 6:
			int n = 0;
			for (String s : names()) {
				n += s.endsWith(".txt") ? 0 : 1;
			}
			return reply(0, id, ",\"param\":" + n);
		case 11:
			return reply(0, id, ",\"brand\":\"stand-in\",\"model\":\"camera\",\"fw_ver\":\"1.0\"");
		case 13:
			return reply(0, id, ",\"type\":\"adapter\",\"param\":100");
		case 513:
			if (mRecordStart == 0) {
				mRecordStart = System.currentTimeMillis();
				mSettings.put("app_status", "record");
			}
			break;
		case 514:
			if (mRecordStart != 0) {
				String name = String.format("YDXJ%04d.MP4", next());
				// just an MP4 "ftyp" box
				Files.write(new File(mRoot, name).toPath(), new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p',
						'i', 's', 'o', 'm', 0, 0, 2, 0});
				mRecorded.add(ROOT + "/" + name);
				mRecordStart = 0;
				mSettings.put("app_status", "idle");
			}
			break;
		case 515:
			long sec = mRecordStart == 0 ? 0 : (System.currentTimeMillis() - mRecordStart) / 1000;
			return reply(0, id, ",\"param\":" + sec);
		case 769:
			n = next();
			String name = String.format("YDXJ%04d.JPG", n);
			Files.write(new File(mRoot, name).toPath(), jpeg(null, 320, 240, n * 0.17f));
			return reply(0, id, ",\"param\":" + quote(ROOT + "/" + name));
		case 1025:
		case 1285:
			f = found(arg(m, "param"), false);
			if (f == null) {
				return reply(-26, id, "");
			}
			if (id == 1285) {
				mData = Files.readAllBytes(f.toPath());
				return reply(0, id, ",\"size\":" + mData.length + ",\"rem_size\":0");
			}
			BufferedImage img = f.getName().toUpperCase().endsWith(".JPG") ? ImageIO.read(f) : null;
			mData = img == null ? jpeg(null, 160, 90, 0.6f)
					: jpeg(img, 160, Math.max(1, img.getHeight() * 160 / img.getWidth()), 0);
			String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mData)));
			return reply(0, id, ",\"size\":" + mData.length + ",\"md5sum\":" + quote(md5));
		case 1026:
			f = found(arg(m, "param"), false);
			if (f == null) {
				return reply(-26, id, "");
			}
			return reply(0, id, ",\"size\":" + f.length() + ",\"date\":" + quote(date(f.lastModified())));
		case 1281:
			f = found(arg(m, "param"), false);
			return reply(f != null && f.delete() ? 0 : -26, id, "");
		case 1282:
			f = file(mPwd);
			String[] list = f.list();
			Arrays.sort(list);
			for (String s : list) {
				File e = new File(f, s);
				b.append(b.length() == 0 ? "" : ",").append("{" + quote(s + (e.isDirectory() ? "/" : "")) + ":"
						+ quote(e.length() + " bytes|" + date(e.lastModified())) + "}");
			}
			return reply(0, id, ",\"listing\":[" + b + "]");
		case 1283:
			f = found(arg(m, "param"), true);
			if (f == null) {
				return reply(-26, id, "");
			}
			mPwd = ROOT + f.getPath().substring(mRoot.getPath().length()) + "/";
			// falls through: the reply gives the new directory
		case 1284:
			return reply(0, id, ",\"pwd\":" + quote(mPwd));
		case 134217731:
			text("record.txt", join(mRecorded));
			return reply(0, id, ",\"param\":" + quote(ROOT + "/record.txt"));
		case 134217738:
			if (arg(m, "ssid").length() == 0) {
				return reply(-9, id, "");
			}
			mSettings.put("wifi_ssid", m.get("ssid"));
			mSettings.put("wifi_password", arg(m, "password"));
			break;
		case 134217744:
			List<String> event = new ArrayList<String>();
			for (String ext : new String[] {".JPG", ".MP4"}) {
				List<String> all = media(ext);
				if (all.size() > 0) {
					event.add(all.get(all.size() - 1));
				}
			}
			text("event.txt", join(event));
			break;
		case 134217745:
			text("photo.txt", join(media(".JPG")));
			break;
		case 134217746:
			text("share.txt", join(media(".MP4")));
			break;
		case 259:
		case 260:
		case 1793:
		case 134217729:
		case 134217730:
			break;
		default:
			return reply(-9, id, "");
		}
		return reply(0, id, "");
	}

	// A camera path ("/tmp/fuse_d/X", or relative to the current directory) as a file of the folder.
	File file(String p) throws IOException {
		String c = p.startsWith("/") ? p : mPwd + p;
		File f = c.startsWith(ROOT) ? new File(mRoot, c.substring(ROOT.length())).getCanonicalFile() : null;
		return f != null && f.getPath().startsWith(mRoot.getPath()) ? f : null;
	}

	// that file, or directory, when it exists
	File found(String p, boolean dir) throws IOException {
		File f = file(p);
		return f != null && (dir ? f.isDirectory() : f.isFile()) ? f : null;
	}

	String[] names() {
		String[] s = mRoot.list();
		s = s == null ? new String[0] : s;
		Arrays.sort(s);
		return s;
	}

	// camera paths of the root's files with that extension, oldest first
	List<String> media(String ext) {
		List<File> files = new ArrayList<File>();
		for (String s : names()) {
			File f = new File(mRoot, s);
			if (f.isFile() && s.toUpperCase().endsWith(ext)) {
				int i = files.size();
				while (i > 0 && files.get(i - 1).lastModified() > f.lastModified()) {
					i--;
				}
				files.add(i, f);
			}
		}
		List<String> paths = new ArrayList<String>();
		for (File f : files) {
			paths.add(ROOT + "/" + f.getName());
		}
		return paths;
	}

	int next() {
		int n = 0;
		for (String s : names()) {
			if (s.matches("YDXJ\\d{4}\\..*")) {
				n = Math.max(n, Integer.parseInt(s.substring(4, 8)));
			}
		}
		return n + 1;
	}

	void text(String name, String s) throws IOException {
		Files.write(new File(mRoot, name).toPath(), s.getBytes("UTF-8"));
	}

	static void empty(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			empty(files[i]);
			files[i].delete();
		}
	}

	static String join(List<String> l) {
		StringBuilder b = new StringBuilder();
		for (String s : l) {
			b.append(b.length() == 0 ? "" : ";").append(s);
		}
		return b.toString();
	}

	static byte[] jpeg(BufferedImage src, int w, int h, float hue) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		if (src != null) {
			g.drawImage(src, 0, 0, w, h, null);
		} else {
			g.setColor(Color.getHSBColor(hue, 0.5f, 0.9f));
			g.fillRect(0, 0, w, h);
			g.setColor(Color.DARK_GRAY);
			g.fillRect(w / 4, h / 4, w / 2, h / 2);
		}
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", b);
		return b.toByteArray();
	}

	static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String reply(int rval, int id, String rest) {
		return "{\"rval\":" + rval + ",\"msg_id\":" + id + rest + "}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String arg(Map<String, String> m, String k) {
		String v = m.get(k);
		if (v == null) {
			throw new IllegalArgumentException(k);
		}
		return v;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// A flat JSON object: string, number and literal values, kept as text.
	static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<String, String>();
		String key = null;
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
					i += s.charAt(i) == '\\' ? 1 : 0;
					b.append(s.charAt(i));
				}
				i++;
				if (key == null) {
					key = b.toString();
				} else {
					m.put(key, b.toString());
					key = null;
				}
			} else if (key != null && c > ' ' && c != ':') {
				int j = i;
				while (j < s.length() && ",}".indexOf(s.charAt(j)) < 0) {
					j++;
				}
				m.put(key, s.substring(i, j).trim());
				key = null;
				i = j;
			} else {
				i++;
			}
		}
		return m;
	}
}
