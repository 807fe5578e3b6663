/*
 * Walks the res dirs in order and parses each XML file in their values* folders, tracking attr
 * names defined by earlier dirs in seen; a repeated top-level attr is deleted, while a repeated
 * attr inside declare-styleable loses its format and children so it only refers to the earlier
 * definition.
 */
import java.io.File;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/** Args: res dirs in aapt -S order. A later definition of an attr becomes a reference. */
public class DedupeAttrs {
  public static void main(String[] dirs) throws Exception {
    Set<String> seen = new HashSet<>();
    for (String dir : dirs) {
      Set<String> mine = new HashSet<>();
      File[] vals = new File(dir).listFiles(f -> f.getName().startsWith("values"));
      // A dir that cannot be listed counts as having no values folders.
      for (File vd : vals == null ? new File[0] : vals)
        for (File x : vd.listFiles(f -> f.getName().endsWith(".xml"))) {
          Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(x);
          boolean mod = false;
          for (Element e : kids(doc.getDocumentElement())) {
            boolean top = e.getTagName().equals("attr");
            for (Element a : top ? List.of(e) : e.getTagName().equals("declare-styleable") ? kids(e) : List.<Element>of()) {
              String n = a.getAttribute("name");
              // Styleable entries with no format and no children already just refer to an attr, so
              // they neither define nor get stripped.
              if (!a.getTagName().equals("attr") || n.startsWith("android:")
                  || (!top && !a.hasAttribute("format") && kids(a).isEmpty())) continue;
              if (!seen.contains(n)) { mine.add(n); continue; }
              mod = true;
              if (top) { e.getParentNode().removeChild(e); continue; }
              a.removeAttribute("format");
              while (a.hasChildNodes()) a.removeChild(a.getFirstChild());
            }
          }
          if (mod) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(x));
        }
      // Names join seen only after the whole dir, so repeats within one dir stay untouched.
      seen.addAll(mine);
    }
  }

  static List<Element> kids(Node p) {
    List<Element> l = new ArrayList<>();
    for (Node c = p.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }
}
