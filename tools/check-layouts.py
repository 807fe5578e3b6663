#!/usr/bin/env python3
"""check-layouts.py [ROOT]: checks the layouts of src/main/res/layout against the code that uses them.

For each id the code looks up (findViewById / a BaseViewHolder's getView, with its cast, generic
type or the declared type of what it is assigned to; the *Binding classes' fields and root; the
casts of Kotlin synthetic properties), the view must be in a layout that code inflates (with its
<include>s) and be of the code's type or a subclass; where the code casts a view's layout params
(`(RelativeLayout.LayoutParams) x.getLayoutParams()`, `x.layoutParams as ...`), the view's parent
must be of that kind; where the code casts what inflate returns for a layout (its root, when no
parent is attached), the layout's root must be of that type. Sources: src/main/java and stubs/, less
the README's out-of-build list.

Which layouts a lookup sees: the one its receiver was inflated from; else the file's own layouts
where they hold the id; else those of the files that use its class (or, for a view handed in as a
parameter, also those of the classes it names); a lookup on getRootView() sees the window, any
app layout. Among several, one fitting view is enough.
For precision it skips what it cannot place: types outside the class table below and the sources,
classes nothing uses (no other file, the manifest or a layout names them).
Prints one line a mismatch and their count; exits 1 when there is any.
"""

import os, re, sys, xml.parsers.expat

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
LAYOUT_DIR = os.path.join(ROOT, 'src/main/res/layout')
W, A = 'android.widget.', 'android.view.'

# Framework and library views the sources do not hold: class -> superclass.
TABLE = {}
for line in """
android.view.ViewGroup android.view.View | android.view.ViewStub android.view.View
android.view.SurfaceView android.view.View | android.view.TextureView android.view.View
TextView View | EditText TextView | Button TextView | CompoundButton Button | CheckBox CompoundButton
RadioButton CompoundButton | Switch CompoundButton | ToggleButton CompoundButton | CheckedTextView TextView
AutoCompleteTextView EditText | ImageView View | ImageButton ImageView | ProgressBar View
AbsSeekBar ProgressBar | SeekBar AbsSeekBar | RatingBar AbsSeekBar | Space View
LinearLayout ViewGroup | RadioGroup LinearLayout | RelativeLayout ViewGroup | FrameLayout ViewGroup
ScrollView FrameLayout | HorizontalScrollView FrameLayout | AdapterView ViewGroup | AbsListView AdapterView
ListView AbsListView | GridView AbsListView | ExpandableListView ListView | AbsSpinner AdapterView
Spinner AbsSpinner | ViewAnimator FrameLayout | ViewFlipper ViewAnimator | VideoView android.view.SurfaceView
AbsoluteLayout ViewGroup | android.webkit.WebView AbsoluteLayout | Toolbar ViewGroup | TableLayout LinearLayout
androidx.recyclerview.widget.RecyclerView ViewGroup | android.support.v7.widget.RecyclerView ViewGroup
androidx.viewpager.widget.ViewPager ViewGroup | android.support.v4.view.ViewPager ViewGroup
androidx.viewpager2.widget.ViewPager2 ViewGroup | androidx.constraintlayout.widget.ConstraintLayout ViewGroup
androidx.cardview.widget.CardView FrameLayout | android.support.v7.widget.CardView FrameLayout
androidx.core.widget.NestedScrollView FrameLayout | android.support.v4.widget.NestedScrollView FrameLayout
androidx.appcompat.widget.AppCompatTextView TextView | androidx.appcompat.widget.AppCompatImageView ImageView
androidx.appcompat.widget.AppCompatEditText EditText | androidx.appcompat.widget.AppCompatButton Button
androidx.appcompat.widget.Toolbar ViewGroup | android.support.v7.widget.Toolbar ViewGroup | androidx.coordinatorlayout.widget.CoordinatorLayout ViewGroup
androidx.swiperefreshlayout.widget.SwipeRefreshLayout ViewGroup | androidx.drawerlayout.widget.DrawerLayout ViewGroup
com.google.android.material.appbar.AppBarLayout LinearLayout | android.support.design.widget.AppBarLayout LinearLayout
com.google.android.material.appbar.CollapsingToolbarLayout FrameLayout
com.google.android.material.tabs.TabLayout HorizontalScrollView | android.support.design.widget.TabLayout HorizontalScrollView
com.airbnb.lottie.LottieAnimationView androidx.appcompat.widget.AppCompatImageView
de.hdodenhof.circleimageview.CircleImageView ImageView | cn.iwgang.countdownview.CountdownView View
""".replace('|', '\n').splitlines():
    if line.strip():
        c, s = line.split()
        q = lambda n: n if '.' in n else (A + n if n in ('View', 'ViewGroup') else W + n)
        TABLE[q(c)] = q(s)
FRAMEWORK = {c.rsplit('.', 1)[1]: c for c in TABLE if c.startswith(('android.widget.', 'android.view.', 'android.webkit.'))}
FRAMEWORK['View'] = A + 'View'


def out_of_build():
    text = open(os.path.join(ROOT, 'README.md'), encoding='utf-8').read()
    block = text.split('<!-- out-of-build:start -->')[1].split('<!-- out-of-build:end -->')[0]
    return re.findall(r'^- `([^`]+)`', block, re.M)


def sources():
    out = out_of_build()
    for top in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            if os.path.relpath(d, ROOT).startswith('stubs/backend'):
                continue
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), ROOT)
                if f.endswith(('.java', '.kt')) and not any(rel == p or rel.startswith(p) and p.endswith('/') for p in out):
                    yield rel, open(os.path.join(ROOT, rel), encoding='utf-8', errors='replace').read()


class Src:
    """One source file: its package, imports, and how it names types."""
    def __init__(self, rel, text):
        # comments blanked (their newlines kept), strings kept
        text = re.sub(r'("(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\')|//[^\n]*|/\*.*?\*/',
                      lambda m: m[1] or re.sub(r'[^\n]', ' ', m[0]), text, flags=re.S)
        self.rel, self.text = rel, text
        self.pkg = (re.search(r'^\s*package\s+([\w.]+)', text, re.M) or [None, ''])[1]
        self.imports = dict((m.split('.')[-1], m) for m in re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', text, re.M))
        self.wild = re.findall(r'^\s*import\s+([\w.]+)\.\*', text, re.M)

    def line(self, pos):
        return self.text.count('\n', 0, pos) + 1

    def fqn(self, name, classes):
        """The full name of a type as this file writes it, or None."""
        name = re.sub(r'<.*', '', name).rstrip('?')
        if name[0].islower():
            return name
        head = name.split('.')[0]
        if head in self.imports:
            return self.imports[head] + name[len(head):]
        for p in [self.pkg] + self.wild:
            if p + '.' + name in classes or p + '.' + name in TABLE:
                return p + '.' + name
        return FRAMEWORK.get(name)


def class_table(srcs):
    """Superclass of each view-like class the sources declare (Java `extends`, Kotlin `: Super(`)."""
    found = {}
    for s in srcs:
        for m in re.finditer(r'\bclass\s+(\w+)(?:<[^>{]*>)?\s+extends\s+([\w.]+)', s.text):
            found[s.pkg + '.' + m[1]] = (s, m[2])
        if s.rel.endswith('.kt'):
            for m in re.finditer(r'\bclass\s+(\w+)(?:<[^>{]*>)?(?:[^{:(]*\([^{]*?\))?\s*:\s*([\w.]+)\s*(?:<[^>]*>)?\s*\(', s.text):
                found[s.pkg + '.' + m[1]] = (s, m[2])
    table = dict(TABLE)
    for c, (s, sup) in found.items():
        table[c] = s.fqn(sup, found)
    return table


def is_sub(cls, want, table):
    """True / False, or None when the chain leaves the known classes."""
    seen = set()
    while cls and cls not in seen:
        if cls == want:
            return True
        if cls == A + 'View':
            return False
        seen.add(cls)
        cls = table.get(cls)
    return None


def parse_layout(name, cache={}):
    """[(id, class, parent class or None, path, line)] of a layout, its includes laid in."""
    if name in cache:
        return cache[name]
    path = os.path.join(LAYOUT_DIR, name + '.xml')
    views, stack = [], []
    cache[name] = views
    if not os.path.exists(path):
        return views
    p = xml.parsers.expat.ParserCreate()

    def start(tag, attrs):
        parent = stack[-1] if stack else None
        vid = (attrs.get('android:id') or '').split('/')[-1] or None
        if tag == 'include':
            sub = parse_layout(attrs.get('layout', '').split('/')[-1])
            root = sub[0][1] if sub else None
            for i, (sid, cls, par, sp, sl) in enumerate(sub):
                if root == 'merge' and par == 'merge' or i == 0:
                    par = parent
                    if i == 0 and vid:
                        sid = vid
                views.append((sid, cls, par, sp, sl))
            stack.append('include')
            return
        cls = tag if '.' in tag or tag == 'merge' else FRAMEWORK.get(tag, ('android.webkit.' if tag == 'WebView' else W) + tag)
        views.append((vid, cls, parent, path, p.CurrentLineNumber))
        stack.append(cls)

    p.StartElementHandler = start
    p.EndElementHandler = lambda tag: stack.pop()
    p.Parse(open(path, 'rb').read(), True)
    return views


LOOKUP = re.compile(r'\b(?:findViewById|getView)\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*\)')
BINDING = re.compile(r'\bid\s*=\s*R\.id\.(\w+)\s*;\s*(?:final\s+)?([\w.]+)\s+\w+\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?rootView\.findViewById\(\s*id\s*\)')
QUAL = r'[\w.?!<>]*(?:\([^()]*\)[\w.?!<>]*)*'   # the receiver before a call: a.b().c?.
QUAL2 = r'[\w.?!<>]*(?:\((?:[^()]|\([^()]*\))*\)[\w.?!<>]*)*'   # the same, its arguments calls too: a.from(b.c()).
TYPE = r'(?:[a-z]\w*\.)*[A-Z]\w*(?:\.[A-Z]\w*)*'   # a type name: TextView, android.widget.TextView


def declared_type(s, name, cache={}):
    """The one type a file declares a variable or field `name` with, else None."""
    if s not in cache:
        decls = cache[s] = {}
        if s.rel.endswith('.java'):
            for t, names in re.findall(r'(?<![\w.])(' + TYPE + r')(?:<[^<>;=]*>)?\s+((?:\w+\s*,\s*)*\w+)\s*[;=,)]', s.text):
                for n in re.split(r'\s*,\s*', names):
                    decls.setdefault(n, set()).add(t)
        else:
            for n, t in re.findall(r'\b(?:val|var)\s+(\w+)\s*:\s*([\w.]+)', s.text):
                decls.setdefault(n, set()).add(t)
    types = cache[s].get(name, set())
    return next(iter(types)) if len(types) == 1 else None


def code_type(s, m):
    """The type the code holds a looked-up view as (None: View or not known)."""
    after = s.text[m.end():m.end() + 80]
    before = s.text[max(0, m.start() - 200):m.start()]
    cast = re.match(r'\s*as\??\s+([\w.]+)', after)
    if cast or m[1]:
        return cast[1] if cast else m[1]
    if re.match(r'\s*[?!]*\.', after):
        return None  # a member of View is used straight away
    cast = re.search(r'(?<![\w)\]>])\(\s*(' + TYPE + r')\s*\)\s*' + QUAL + '$', before)
    if cast and s.rel.endswith('.java'):
        return cast[1]
    if not re.match(r'\s*[;\n]', after):
        return None  # an argument, or part of a longer expression
    java = s.rel.endswith('.java')
    decl = re.search((r'(?<![\w.])(' + TYPE + r')(?:<[^<>;=]*>)?\s+\w+' if java else r'\b(?:val|var)\s+\w+\s*:\s*([\w.]+)\??') + r'\s*=\s*' + QUAL + '$', before)
    if decl:
        return decl[1]
    assign = re.search(r'(?:this\.)?\b(\w+)\s*=\s*' + QUAL + '$', before)
    return declared_type(s, assign[1]) if assign else None


def main():
    srcs = [Src(rel, text) for rel, text in sources()]
    table = class_table(srcs)
    names = {n[:-4] for n in os.listdir(LAYOUT_DIR) if n.endswith('.xml')}
    binding_layout = {os.path.basename(s.rel)[:-5]: [l for l in re.findall(r'R\.layout\.(\w+)', s.text) if l in names]
                      for s in srcs if '/databinding/' in s.rel}
    own, words = {}, {}
    for s in srcs:   # the layouts a file inflates or binds itself
        own[s] = {l for l in re.findall(r'\bR\.layout\.(\w+)', s.text) + re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', s.text)
                  + [l for b in re.findall(r'\b(\w+Binding)\s*\.\s*(?:inflate|bind)\b', s.text) for l in binding_layout.get(b, [])] if l in names}
        words[s] = set(re.findall(r'\w+', s.text))
    content = {s: own[s] - set(re.findall(r'\b\w+\s*(?::\s*[\w.?]+)?\s*=\s*[^;=]*?\binflate\s*\([^;]*?\bR\.layout\.(\w+)', s.text)) for s in srcs}
    users, classes = {}, {os.path.basename(s.rel).split('.')[0] for s in srcs}
    supers = {s: set(re.findall(r'(?:\bextends|:)\s*(\w+)\s*[(<{]', s.text)) for s in srcs}
    for o in srcs:
        for w in words[o] & classes:
            users.setdefault(w, []).append(o)
    named = set(re.findall(r'[\w.]*\w', open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), encoding='utf-8').read() + ''.join(
        open(os.path.join(LAYOUT_DIR, n + '.xml'), encoding='utf-8').read() for n in names)))   # the names the XML holds
    by = {}   # the files that use a file's class
    for s in srcs:
        me = os.path.basename(s.rel).split('.')[0]
        by[s] = [o for o in users.get(me, []) if o is not s and (o.pkg == s.pkg or s.pkg in o.wild or o.imports.get(me) == s.pkg + '.' + me
                                                                  or s.pkg + '.' + me in o.text)]
    layouts = {}   # own, and those of the files that use the class (and of its subclasses' users)
    for _ in range(3):
        for s in srcs:
            me = os.path.basename(s.rel).split('.')[0]
            layouts[s] = own[s].union(*[layouts.get(o, own[o]) if me in supers[o] else own[o] for o in by[s]])
    # a class nothing names (no other file, the manifest or a layout) is not checked
    used = {s: bool(by[s]) or s.pkg + '.' + os.path.basename(s.rel).split('.')[0] in named for s in srcs}

    by_name = {}
    for o in srcs:
        by_name.setdefault(os.path.basename(o.rel).split('.')[0], []).append(o)

    def named_by(s, depth=2):
        """The layouts of the classes file s names (and of their superclasses)."""
        found = set()
        for w in (words[s] & classes) - {os.path.basename(s.rel).split('.')[0]}:
            for o in by_name[w]:
                if o.pkg == s.pkg or s.imports.get(w) == o.pkg + '.' + w:
                    found |= own[o] | (named_by(o, depth - 1) if depth else set())
        return found

    def receiver_layouts(s, pos):
        """{x} when the lookup's receiver was last assigned an inflate(R.layout.x, ...); when it is a
        parameter since, the file's layouts and those of the classes it names; else None."""
        if re.search(r'getRootView\s*\(\s*\)\s*\.\s*$', s.text[max(0, pos - 100):pos]):
            return names   # the window's views: those of the page the view sits in
        recv = re.search(r'(\w+)\s*[?!]*\.\s*$', s.text[max(0, pos - 100):pos])
        if not recv:
            return None
        assigns = list(re.finditer(r'\b' + recv[1] + r'\s*(?::\s*[\w.?]+)?\s*=\s*((?:[^;\n]|\n\s*\.)*)', s.text[:pos]))
        params = list(re.finditer(r'[(,]\s*(?:final\s+)?(?:@\w+\s+)*(?:[\w.<>?]+\s+)?' + recv[1] + r'\s*[:,)]', s.text[:pos]))
        if params and (not assigns or params[-1].start() > assigns[-1].start()):
            return layouts[s] | named_by(s)
        m = assigns and re.search(r'\binflate\s*\([^;]*?\bR\.layout\.(\w+)', assigns[-1][1])
        return {m[1]} if m and m[1] in names else None

    problems, app_ids = [], {v[0] for l in names for v in parse_layout(l)}

    def check(s, pos, vid, ctype, lps=None, lp_pos=None):
        lays = receiver_layouts(s, pos) or layouts[s]
        if not lays or not used[s]:   # no layout known, or a class nothing uses
            return
        where = '%s:%d' % (s.rel, s.line(lp_pos or pos))
        views = [v for l in sorted(lays) for v in parse_layout(l) if v[0] == vid]
        mine = [v for v in views if os.path.basename(v[3])[:-4] in content[s]] if lays == layouts[s] else []
        views = mine or views   # the file's own (not popup) layouts first, where they hold the id
        if not views:   # ids no app layout declares come from libraries
            if vid in app_ids:
                shown = sorted(lays & layouts[s]) or sorted(lays)   # the file's and its users' first
                shown = ['src/main/res/layout/%s.xml' % l for l in shown[:3]] + ['...'] * (len(shown) > 3)
                problems.append('%s:1: %s missing (code: %s, %s)' % (' '.join(shown), vid, ctype or 'View', where))
            return
        want = s.fqn(ctype, table) if ctype else None
        if want and want != A + 'View':
            if not any(is_sub(v[1], want, table) is not False for v in views):
                problems.extend('%s:%d: %s is %s (code: %s, %s)' % (os.path.relpath(v[3], ROOT), v[4], vid, v[1], want, where) for v in views)
        if lps:
            want = s.fqn(lps, table)
            pars = [v for v in views if v[2]]
            if want and pars and not any(is_sub(v[2], want, table) is not False for v in pars):
                problems.extend('%s:%d: %s has parent %s (code: %s.LayoutParams, %s)' % (os.path.relpath(v[3], ROOT), v[4], vid, v[2], want, where) for v in pars)

    for s in srcs:
        if '/databinding/' in s.rel:
            for m in BINDING.finditer(s.text):
                check(s, m.start(), m[1], m[3] or m[2])
            root = re.search(r'new\s+\w+\s*\(\s*\(\s*(' + TYPE + r')\s*\)\s*rootView\b', s.text)
            for l in binding_layout[os.path.basename(s.rel)[:-5]] if root else ():
                v = parse_layout(l)[0]
                if v[1] != 'merge' and is_sub(v[1], s.fqn(root[1], table), table) is False:
                    problems.append('%s:%d: the root is %s (code: %s, %s:%d)' % (os.path.relpath(v[3], ROOT), v[4], v[1], s.fqn(root[1], table), s.rel, s.line(root.start())))
            continue
        for m in re.finditer(r'\binflate\s*\(', s.text):   # a cast of what inflate returns: the layout's root
            depth, args, i = 1, [''], m.end()
            while i < len(s.text) and depth:
                c = s.text[i]
                depth += (c in '([{') - (c in ')]}')
                if depth == 1 and c == ',':
                    args.append('')
                elif depth:
                    args[-1] += c
                i += 1
            args = [a.strip() for a in args]
            lay = [j for j, a in enumerate(args) if re.fullmatch(r'(?:[\w.]+\.)?R\.layout\.\w+', a)]
            if not lay or args[lay[0]].split('.')[-1] not in names or not used[s]:
                continue
            rest = args[lay[0] + 1:]   # inflate(res, root[, attach]) and View.inflate(ctx, res, root) return root when given
            if rest and rest[0] != 'null' and (len(rest) < 2 or rest[1] != 'false'):
                continue
            cast = re.search(r'(?<![\w)\]>])\(\s*(' + TYPE + r')\s*\)\s*' + QUAL2 + '$', s.text[max(0, m.start() - 200):m.start()]) \
                if s.rel.endswith('.java') else re.match(r'\s*as\??\s+([\w.]+)', s.text[i:i + 80])
            want = cast and s.fqn(cast[1], table)
            v = parse_layout(args[lay[0]].split('.')[-1])[0]
            if want and v[1] != 'merge' and is_sub(v[1], want, table) is False:
                problems.append('%s:%d: the root is %s (code: %s, %s:%d)' % (os.path.relpath(v[3], ROOT), v[4], v[1], want, s.rel, s.line(m.start())))
        names_to_ids = {}
        for m in LOOKUP.finditer(s.text):
            check(s, m.start(), m[2], code_type(s, m))
            a = re.search(r'(?:\b|\.)(\w+)\s*(?::\s*[\w.<>?]+)?=\s*(?:\([\w.]+\)\s*)?' + QUAL + '$', s.text[max(0, m.start() - 200):m.start()])
            if a:
                names_to_ids.setdefault(a[1], set()).add((m[2], m.start()))
        synthetic = {v[0] for l in re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', s.text) for v in parse_layout(l) if v[0]}
        for vid in synthetic:
            for m in re.finditer(r'(?<![\w.])' + vid + r'\s+as\??\s+([\w.]+)', s.text):
                check(s, m.start(), vid, m[1])
        for m in re.finditer(r'\(\s*([\w.]+)\.LayoutParams\s*\)\s*(' + QUAL + r')\s*\.\s*getLayoutParams\s*\(\s*\)'
                             r'|(?<![\w.?!])(' + QUAL + r')\s*\.\s*layoutParams\s+as\??\s+([\w.]+)\.LayoutParams', s.text):
            lp, recv = (m[1], m[2]) if m[1] else (m[4], m[3])
            direct, name = re.search(r'R\.id\.(\w+)\s*\)[?!]*$', recv), re.search(r'(\w+)[?!]*$', recv)
            ids = {(direct[1], m.start())} if direct else names_to_ids.get(name[1]) or {(n, m.start()) for n in {name[1]} & synthetic} if name else ()
            for vid, at in ids:   # judged where the view was looked up
                check(s, at, vid, None, lp, m.start())

    for p in problems:
        print(p)
    print('%d mismatches' % len(problems))
    return 1 if problems else 0


if __name__ == '__main__':
    sys.exit(main())
