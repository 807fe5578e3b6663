/*
 * Jetifier with its default config rewrites the input archive, first argument, into the output
 * path, second argument.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** Args: in.aar out.aar. Rewrites a pre-AndroidX library's android.support references to AndroidX. */
public class Jetify {
  public static void main(String[] a) {
    Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, false, null);
    p.transform(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), true);
  }
}
