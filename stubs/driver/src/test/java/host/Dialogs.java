package host;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** Answers the plug-in's dialogs in the tests, through their SWT controls, as a user would. */
class Dialogs {
	/**
	 * Runs the answer on the next dialog that opens: a shell shown since, whether it has the focus or not (no window
	 * manager gives it), but for a progress dialog, which asks nothing.
	 */
	static void onNext(Consumer<Shell> answer) {
		Display display = Display.getDefault();
		List<Shell> before = Arrays.asList(display.getShells());
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (!before.contains(shell) && shell.isVisible() && !(shell.getData() instanceof ProgressMonitorDialog)) {
						answer.accept(shell);
						return;
					}
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * Fills the next dialog that opens and presses its OK button: for each label of the dialog (its text without the
	 * colon), what to enter in the control beside it (a combo's or text's text, the items of a list ending with the
	 * answer, comma-separated, are selected; a tree's item of that text is).
	 */
	static void answer(Map<String, String> answers) {
		onNext(shell -> {
			fill(shell, answers);
			Button ok = shell.getDefaultButton();
			if (ok != null) ok.notifyListeners(SWT.Selection, null);
		});
	}

	private static void fill(Composite parent, Map<String, String> answers) {
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Composite && !(children[i] instanceof Combo) && !(children[i] instanceof org.eclipse.swt.widgets.List))
				fill((Composite) children[i], answers);
			if (!(children[i] instanceof Label) || i + 1 >= children.length) continue;
			String answer = answers.get(((Label) children[i]).getText().replace(":", "").replace("&", "").trim());
			if (answer == null) continue;
			Control control = input(children[i + 1]);
			if (control instanceof Combo) ((Combo) control).setText(answer);
			else if (control instanceof Text) ((Text) control).setText(answer);
			else if (control instanceof org.eclipse.swt.widgets.List) {
				org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) control;
				list.deselectAll();
				for (String one : answer.split(","))
					for (int item = 0; item < list.getItemCount(); item++)
						if (list.getItem(item).endsWith(one.trim())) list.select(item);
			} else if (control instanceof Tree)
				for (TreeItem item : ((Tree) control).getItems())
					if (item.getText().equals(answer)) ((Tree) control).setSelection(item);
		}
	}

	/** The control itself when it takes input (combo, text, list, tree), else the first such control in it, or null. */
	private static Control input(Control control) {
		if (control instanceof Combo || control instanceof Text || control instanceof org.eclipse.swt.widgets.List || control instanceof Tree) return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = input(child);
				if (found != null) return found;
			}
		return null;
	}
}
