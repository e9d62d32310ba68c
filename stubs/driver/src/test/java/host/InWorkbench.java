package host;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

/** Runs a test class in the running workbench's UI thread, where RAD runs its actions, dialogs and views. */
public class InWorkbench extends BlockJUnit4ClassRunner {
	public InWorkbench(Class<?> type) throws InitializationError {
		super(type);
	}

	protected Statement classBlock(RunNotifier notifier) {
		Statement tests = super.classBlock(notifier);
		return new Statement() {
			public void evaluate() throws Exception {
				Host.start();
				// Unlike BlockJUnit4ClassRunner, the whole class block, @BeforeClass included,
				// runs inside Host.ui.
				Host.ui(() -> {
					try {
						tests.evaluate();
					} catch (Exception | Error e) {
						throw e;
					} catch (Throwable e) {
						throw new Exception(e);
					}
					return null;
				});
			}
		};
	}
}
