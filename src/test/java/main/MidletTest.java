package main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs main.MathPuzzle in MicroEmulator's headless host, once per JVM (one fork per test class),
 * and drives it by keys and commands as a phone user does.
 */
public abstract class MidletTest {

	/** The starting board: each cell names the stone from origin (i, j) as 'a' + 4 * j + i. */
	static final String START = "abcdefghijklmnop";

	/**
	 * One host per test class with an in-memory store, so each class starts with no saved game;
	 * tests in a class share its screen and records.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Thread host = new Thread() {
			public void run() {
				Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "main.MathPuzzle" });
			}
		};
		// Daemon, so the host thread cannot keep the JVM alive after the tests.
		host.setDaemon(true);
		host.start();
		// Returns once the splash screens have given way to the menu.
		waitFor(Menu.class);
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/**
	 * Polls every 50 ms for up to 10 s, then returns without failing, so a stuck start shows up at
	 * the test's first check.
	 */
	static void waitFor(Class screen) throws Exception {
		for (int i = 0; i < 200; i++) {
			try {
				if (screen.isInstance(current()))
					return;
			} catch (NullPointerException e) {
				// the host is still starting the MIDlet
			}
			Thread.sleep(50);
		}
	}

	static void press(int gameAction) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Key codes differ by device; the canvas maps the game action to this one's.
		int key = ((Canvas) current()).getKeyCode(gameAction);
		display.keyPressed(key);
		display.keyReleased(key);
		// Waits until the host has handled both key events.
		serially(null);
	}

	/** As a soft key does: the MIDlet's commandAction, on the host's event thread. */
	static void command(final Command c) throws Exception {
		final MathPuzzle midlet = (MathPuzzle) MIDletBridge.getCurrentMIDlet();
		serially(new Runnable() {
			public void run() {
				// current() is read here, on the event thread, after the earlier events have run.
				midlet.commandAction(c, current());
			}
		});
	}

	/**
	 * Runs the task on the host's event thread after all the events before it, then waits for
	 * the events the task queued, such as a new current screen.
	 */
	static void serially(Runnable task) throws Exception {
		after(task);
		after(null);
	}

	private static void after(final Runnable task) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
			public void run() {
				try {
					if (task != null)
						task.run();
				} finally {
					// In finally, so a task that throws still releases the waiting test.
					done.countDown();
				}
			}
		});
		// The timeout result is ignored: a stuck event thread costs 3 s, then the test goes on.
		done.await(3, TimeUnit.SECONDS);
	}

	static Vector labels() {
		Vector labels = new Vector();
		Vector commands = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++)
			labels.addElement(((CommandUI) commands.elementAt(i)).getCommand().getLabel());
		return labels;
	}

	/** From the menu or a game (left unsaved through option 2): a new game from the menu. */
	static Game newGame() throws Exception {
		if (current() instanceof Game) {
			command(Game.COMMAND_EXIT);
			// DOWN selects option 2, leaving without saving.
			press(Canvas.DOWN);
			press(Canvas.FIRE);
		}
		// FIRE on the menu's first item starts a new game.
		press(Canvas.FIRE);
		return (Game) current();
	}

	/** In a game: Exit, then option 0, which saves and goes back to the game. */
	static void save() throws Exception {
		command(Game.COMMAND_EXIT);
		// UP selects option 0.
		press(Canvas.UP);
		press(Canvas.FIRE);
	}

	/** The saved records: score, board (as START is written) and the solutions. */
	static Vector records() throws Exception {
		Vector records = new Vector();
		// Create is true, so with nothing saved this gives an empty list rather than an exception.
		RecordStore db = RecordStore.openRecordStore(Game.RECORD_STORE_NAME, true);
		for (int id = 1; id <= db.getNumRecords(); id++)
			records.addElement(new DataInputStream(new ByteArrayInputStream(db.getRecord(id))).readUTF());
		db.closeRecordStore();
		if (records.size() > 1) {
			byte[] board = ((String) records.elementAt(1)).getBytes();
			StringBuffer cells = new StringBuffer();
			// Each cell is two bytes (i, j); for example (3, 1) gives 'a' + 4 * 1 + 3 = 'h'.
			for (int k = 0; k < board.length; k += 2)
				cells.append((char) ('a' + 4 * board[k + 1] + board[k]));
			records.setElementAt(cells.toString(), 1);
		}
		return records;
	}
}
