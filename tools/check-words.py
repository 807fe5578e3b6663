#!/usr/bin/env python3
"""Finds words and buttons on the app's screens that no user could read or hit.

Run from the project root: python3 tools/check-words.py [--except part,part...]
  words   a text (android:text/hint/title in a layout, a string or array item the app uses) in
          English made from a name: "Btn attention" from btn_attention, "Works", "Ship" ...
  zero    a view the code makes clickable (setOnClickListener, addOnClickListener, android:onClick,
          clickable) that measures 0: wrap_content with no text (and no text set by the code),
          no picture and no children
  bare    a picture-only button: an ImageView/ImageButton (or a subclass in the code: LwImageView ...)
          the code makes clickable, or one in a clickable parent, whose picture is the placeholder art
          (res_placeholder_image or a plain colour, as src or background) and that has no word on
          screen: no text of its own, no word laid over it (a text constrained to its four sides,
          centred in a FrameLayout the picture fills, aligned to it in a RelativeLayout, or the
          caption beside it in a wrap_content group of just the two) and, for a picture with no click
          of its own, none in its nearest clickable parent (a page title beside a back button, a
          row's text beside a picture with a click of its own, are not its word; nor is a number, in
          the layout or set by the code: a count, price or share such as "0", "99+", String.valueOf(n),
          or a count-named field, chain or helper: item.likes, getShares().toInt(), tenThousandSplit(size);
          a text laid over a picture names it by id, so a picture with no id has none). Pictures the code
          loads (Glide into, setImageURI/Bitmap, display/load helpers given the view, also through a
          local variable or a method's parameter) are content, not buttons; so is a tick or switch
          whose id says so (check, select, agree, switch ..., not a back) beside a text in its group.
A layout is a code file's when the file names it (R.layout, its binding, a synthetic import) or,
for a file that names no layout with that id, when a file of its folder does (holders of a
factory) or else a file that names this file's class does (a screen's Ui/manager helper that
looks views up in its activity); a Kotlin `!!.` call counts as `.`; layouts no built code shows
are left out. Each finding names the parts (code packages) that show it; --except leaves out findings shown only by the parts named. Prints the findings and their counts; exits 1 when there is any.
"""
import os, re, sys, xml.parsers.expat

A = "http://schemas.android.com/apk/res/android"
TEXT_ATTRS = ("text", "hint", "title")
ENGLISH = re.compile(r"[A-Za-z0-9 +',.&/-]*[a-z]{2}[A-Za-z0-9 +',.&/-]*")
OWN_SIZE = ("minHeight", "minWidth", "padding", "paddingTop", "paddingBottom", "paddingLeft",
            "paddingRight", "paddingStart", "paddingEnd", "drawableLeft", "drawableRight",
            "drawableTop", "drawableBottom", "drawableStart", "drawableEnd", "src", "button")
FILLERS = r"(?:(?:setText|setHint|addView)\b|(?:text|hint)\s*=(?!=))"  # the code gives the view content
CLICK_SETTERS = r"(?:setOnClickListener|setOnLongClickListener)"
PICTURES = ("ImageView", "ImageButton", "AppCompatImageView", "AppCompatImageButton")
RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res")
ART = sorted({n.split(".")[0] for d in os.listdir(RES) if d.startswith(("drawable", "mipmap"))
              for n in os.listdir(os.path.join(RES, d))})  # the project's own (placeholder) art
PLACEHOLDER = re.compile(r"@(?:drawable|mipmap)/(?:%s)|@color/\w+|@android:color/\w+|#[0-9A-Fa-f]{3,8}" % "|".join(ART))
LOADERS = r"(?:setImageURI|setImageBitmap|into|displayImage|load\w*|show\w*Pic|set\w*(?:Pic|Url|Img)\w*)"  # pictures from elsewhere
NUMBER = r'[\d %+.,:x/-]*\d[\d %+.,:x/-]*'  # a count, price or share ("0", "99+", "14%", "x1"): no word
COUNT = (r'(?:"\$\{|(?:[\w.]+\(\s*)*)(?!R\.)(?:\w+(?:\(\))?\s*(?:\?|!!)?\.\s*)*'  # a field, chain or helper's count:
         r'(?:get)?(?:[Ll]ikes|[Cc]omments|[Ss]hares|\w*(?:[Cc]ount|[Nn]um|[Tt]otal)|size)\b(?:\(\))?'  # item.likes, getShares(),
         r'(?:\s*(?:\?|!!)?\.\s*\w+\(\))*(?=[\s)!?]*(?:[;\n]|\}"|\+\s*""(?!\s*\+)|$))')  # tenThousandSplit(x.size), "${n}"
COUNTS = r'(?:setText\s*\(|text\s*=(?!=))\s*(?:"%s"|String\.valueOf\(|Integer\.toString\(|\w+\.toString\(\)|\w+\s*\+\s*""|""\s*\+|%s)' % (NUMBER, COUNT)
TICK = re.compile(r"check|select|choose|tick|radio|agree|switch", re.I)


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def out_of_build():
    readme = read("README.md")
    block = readme.split("<!-- out-of-build:start -->")[1].split("<!-- out-of-build:end -->")[0]
    return re.findall(r"^- `([^`]+)`", block, re.M)


def code_files():
    left_out = out_of_build()
    for root in ("src/main/java", "stubs"):
        for d, _, names in os.walk(root):
            for n in sorted(names):
                p = os.path.join(d, n)
                if n.endswith((".java", ".kt")) and not p.startswith("stubs/backend") \
                        and not any(p == o or (o.endswith("/") and p.startswith(o)) for o in left_out):
                    yield p


def part_of(path):
    rel = path.split("/", 3)[-1] if path.startswith("src/main/java/") else path.split("/", 1)[-1]
    dirs = rel.split("/")[:-1]
    if dirs[:3] == ["com", "draterio", "app"] and len(dirs) > 3:
        return dirs[3]
    return ".".join(dirs[:3]) or "unnamed"


def parse_layout(path):
    """Views of a layout: dicts of tag, android: attributes, line, number of children, parent."""
    views, stack = [], []
    parser = xml.parsers.expat.ParserCreate(namespace_separator=" ")

    def start(tag, attrs):
        view = {"tag": tag.split(" ")[-1], "line": parser.CurrentLineNumber, "children": 0,
                "attrs": {k.split(" ")[-1]: v for k, v in attrs.items() if k.startswith(A)},
                "app": {k.split(" ")[-1]: v for k, v in attrs.items() if " " in k and not k.startswith(A)},
                "layout": attrs.get("layout", ""), "parent": stack[-1] if stack else None}
        if stack:
            stack[-1]["children"] += 1
        views.append(view)
        stack.append(view)

    parser.StartElementHandler = start
    parser.EndElementHandler = lambda tag: stack.pop()
    parser.Parse(read(path), True)
    return views


def parse_values(path, found):
    """String and array item values with their lines: found[(kind, name)] = [(value, path, line)]."""
    parser = xml.parsers.expat.ParserCreate()
    name, item = [None], []

    def start(tag, attrs):
        if tag in ("string", "string-array"):
            name[0] = attrs.get("name")
        if tag in ("string", "item"):
            item[:] = [parser.CurrentLineNumber, ""]

    def chars(data):
        if item:
            item[1] += data

    def end(tag):
        if tag in ("string", "item") and item:
            kind = "string" if tag == "string" else "array"
            found.setdefault((kind, name[0]), []).append((item[1].strip().strip('"'), path, item[0]))
            item[:] = []

    parser.StartElementHandler, parser.CharacterDataHandler, parser.EndElementHandler = start, chars, end
    parser.Parse(read(path), True)


def camel(name):
    return re.sub(r"_(\w)", lambda m: m.group(1).upper(), name)


def main():
    skip = set(sys.argv[sys.argv.index("--except") + 1].split(",")) if "--except" in sys.argv else set()
    res = "src/main/res"
    layouts = {n[:-4]: parse_layout(os.path.join(res, "layout", n))
               for n in sorted(os.listdir(os.path.join(res, "layout"))) if n.endswith(".xml")}
    values = {}
    for n in sorted(os.listdir(os.path.join(res, "values"))):
        parse_values(os.path.join(res, "values", n), values)
    by_binding = {camel("_" + n) + "Binding": n for n in layouts}

    # which code files show each layout (an included layout is shown by its includers' code)
    code = {p: read(p) for p in code_files()}
    owners, file_layouts = {}, {}
    for p, text in code.items():
        used = set(re.findall(r"R\.layout\.(\w+)", text))
        used |= set(re.findall(r"kotlinx\.android\.synthetic\.main\.(\w+)", text))
        used |= {by_binding[b] for b in re.findall(r"\b(\w+Binding)\b", text) if b in by_binding}
        file_layouts[p] = {n for n in used if n in layouts}
    changed = True
    while changed:
        changed = False
        for p, names in file_layouts.items():
            inc = {v["layout"][8:] for n in names for v in layouts[n] if v["layout"].startswith("@layout/")}
            if not inc <= names:
                names |= inc & set(layouts)
                changed = True
    for p, names in file_layouts.items():
        for n in names:
            owners.setdefault(n, set()).add(p)

    by_dir = {}
    for p, names in file_layouts.items():
        by_dir.setdefault(os.path.dirname(p), set()).update(names)
    by_user = {p: set() for p in code}  # the layouts of the files that name a file's class (its users)
    by_class = {}
    for p in code:
        by_class.setdefault(os.path.basename(p).split(".")[0], []).append(p)
    for q, t in code.items():
        for word in set(re.findall(r"\w+", t)) & set(by_class):
            for p in by_class[word]:
                if p != q:
                    by_user[p] |= file_layouts[q]
    layout_ids = {n: {v["attrs"].get("id", "").split("/")[-1] for v in vs} - {""} for n, vs in layouts.items()}
    layout_camels = {n: {camel(i): i for i in ids} for n, ids in layout_ids.items()}

    def ids_of(name):
        return layout_ids[name]

    def views_called(p, setters):
        """(layout, id) pairs whose view the file calls one of the setters on."""
        text = code[p]
        assigned = {}
        for var, vid in re.findall(r"\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?(?:=|by\s+lazy\s*\{)[^;\n=]*?R\.id\.(\w+)", text):
            assigned.setdefault(var, set()).add(vid)
        ids = set(re.findall(r"R\.id\.(\w+)\s*\)+\s*(?:\?|!!)?\.\s*" + setters, text))
        ids |= set(re.findall(setters + r"\s*\(\s*R\.id\.(\w+)", text))
        ids |= set(re.findall(r"R\.id\.(\w+)\s*\)\s*\??\.\s*(?:run|apply)\s*\{\s*(?:this\.)?" + setters, text))
        if "setOnClick" in setters:
            for args in re.findall(r"(?:addOnClickListener|OnClick)\s*\(([^)]*)\)", text):
                ids |= set(re.findall(r"R\.id\.(\w+)", args))
        receivers = set(re.findall(r"(\w+)\s*(?:\?|!!)?\.\s*" + setters, text))
        if setters == LOADERS:  # the view is given to the call: Glide...into(view), loadUrl(ctx, url, view)
            args = re.findall(r"\b" + setters + r"\s*\(((?:[^;{()]|\((?:[^;{()]|\([^;{()]*\))*\))*)", text)  # to the call's )
            receivers |= {w for a in args for w in re.findall(r"\w+", a)}
            ids |= {i for a in args for i in re.findall(r"R\.id\.(\w+)", a)}
        if setters == FILLERS:  # LwSpanUtils.with(view)...create() and setTvMsg(view, s) set its text
            pattern = r"\b(?:with\(\s*(\w+)\s*\)|setTvMsg\(\s*(?:\w+\.)?(\w+)\s*,)"
            receivers |= {a or b for a, b in re.findall(pattern, text)}
        if setters == LOADERS:  # a view handed on: image = ivMainCircle; ... into(image), setContent(.., holder.iv_topic)
            handed = {}
            for var, view in re.findall(r"\b(\w+)\s*=\s*(?:\w+\s*\.\s*)?(\w+)\s*;", text):
                handed.setdefault(var, set()).add(view)
            for name, params in re.findall(r"\b(\w+)\s*\(((?:\s*(?:final\s+)?[\w.<>]+\s+\w+\s*,?)+)\)\s*\{", text):
                params = [a.split()[-1] for a in params.split(",") if a.strip()]
                for args in re.findall(r"\b" + name + r"\s*\(([^;{]*?)\)\s*;", text):
                    if len(args.split(",")) == len(params):
                        for param, arg in zip(params, args.split(",")):
                            handed.setdefault(param, set()).update(re.findall(r"(\w+)\s*$", arg))
            receivers |= {view for r in receivers for view in handed.get(r, ())}
        own, near, used = file_layouts[p], by_dir.get(os.path.dirname(p), set()), by_user[p]
        for n in own | near | used:
            names, by_camel = ids_of(n), layout_camels[n]
            for r in receivers:
                ids |= assigned.get(r, set())
                bare = r[1].lower() + r[2:] if re.match(r"m[A-Z]", r) else r
                if r in names:
                    ids.add(r)
                elif bare in by_camel:
                    ids.add(by_camel[bare])
        found = set()
        for i in ids:  # the file's own layouts first, else those of its folder (holders of a factory),
            # else those of the files that use it (a Ui helper looking views up in its activity)
            found |= {(n, i) for n in own if i in ids_of(n)} or {(n, i) for n in near if i in ids_of(n)} \
                or {(n, i) for n in used if i in ids_of(n)}
        return found

    clicked, filled, loaded, counted = set(), set(), set(), set()
    for p in code:
        clicked |= views_called(p, CLICK_SETTERS)
        filled |= views_called(p, FILLERS)
        counted |= views_called(p, COUNTS)
        loaded |= views_called(p, LOADERS)
    touched = {os.path.basename(p).split(".")[0] for p, t in code.items()  # views drawn and touched
               if "onTouchEvent(" in t and re.search(r"extends View\b|: View\(", t)}
    for n, vs in layouts.items():
        for v in vs:
            if v["tag"].split(".")[-1] in touched or v["attrs"].get("onClick") or v["attrs"].get("clickable") == "true":
                clicked.add((n, v["attrs"].get("id", "").split("/")[-1]))
    users = {}
    for p, t in code.items():
        for line in t.split("\n"):
            for kind, name in re.findall(r"R\.(string|array)\.(\w+)", line):
                if "equals(" not in line:  # a code compared with, not shown
                    users.setdefault((kind, name), set()).add(part_of(p))
    for n, vs in layouts.items():
        for v in vs:
            for kind, name in re.findall(r"@(string|array)/(\w+)", " ".join(v["attrs"].values())):
                users.setdefault((kind, name), set()).update(part_of(p) for p in owners.get(n, ()))
    for (kind, name), entries in values.items():
        for value, _, _ in entries:
            if kind == "array" and value.startswith("@string/") and (kind, name) in users:
                users.setdefault(("string", value[8:]), set()).update(users[(kind, name)])
    findings = []

    def report(kind, where, what, parts):
        if parts and not parts <= skip:
            findings.append((kind, where, what, ",".join(sorted(parts))))

    # words
    for n, vs in layouts.items():
        parts = {part_of(p) for p in owners.get(n, ())}
        for v in vs:
            for a in TEXT_ATTRS:
                t = v["attrs"].get(a, "")
                if ENGLISH.fullmatch(t):
                    vid = v["attrs"].get("id", "").split("/")[-1]
                    note = " (code sets it)" if (n, vid) in filled else ""
                    report("words", "layout/%s.xml:%d" % (n, v["line"]), '%s="%s"%s' % (a, t, note), parts)
    for key, entries in values.items():
        if key in users:
            for value, path, line in entries:
                if ENGLISH.fullmatch(value):
                    report("words", "%s:%d" % (path[len(res) + 1:], line), '%s %s "%s"' % (key + (value,)), users[key])
    # zero
    for n, vs in layouts.items():
        parts = {part_of(p) for p in owners.get(n, ())}
        for v in vs:
            at = v["attrs"]
            vid = at.get("id", "").split("/")[-1]
            if (n, vid) not in clicked or v["tag"] == "include":
                continue
            wrapped = "wrap_content" in (at.get("layout_width"), at.get("layout_height"))
            has_content = at.get("text") or (n, vid) in filled or v["children"] or any(at.get(a) for a in OWN_SIZE)
            if wrapped and not has_content:
                report("zero", "layout/%s.xml:%d" % (n, v["line"]), "%s %s" % (v["tag"].split(".")[-1], vid), parts)

    # bare
    def worded(n, v):  # a view with a word: a text in the layout or one the code sets, not a number
        at, key = v["attrs"], (n, v["attrs"].get("id", "").split("/")[-1])
        text = at.get("text", "")
        text = values.get(("string", text[8:]), [(text,)])[0][0] if text.startswith("@string/") else text
        return key not in counted and (text and not re.fullmatch(NUMBER, text) or key in filled)

    pictures, grown = set(PICTURES), True
    while grown:  # the code's own ImageView subclasses (LwImageView ...)
        kinds = {os.path.basename(p).split(".")[0] for p, t in code.items()
                 if re.search(r"(?:extends|:)\s*(?:\w+\.)*(?:%s)\b" % "|".join(pictures), t)}
        grown = not kinds <= pictures
        pictures |= kinds
    for n, vs in layouts.items():
        parts = {part_of(p) for p in owners.get(n, ())}
        for v in vs:
            at = v["attrs"]
            vid = at.get("id", "").split("/")[-1]
            pics = [at.get("src", ""), at.get("background", "")]
            up = v["parent"]  # a picture without a click of its own is the button of its nearest clickable parent
            while up is not None and (n, up["attrs"].get("id", "").split("/")[-1]) not in clicked:
                up = up["parent"]
            if ((n, vid) not in clicked and up is None) or (n, vid) in loaded \
                    or v["tag"].split(".")[-1] not in pictures \
                    or not any(PLACEHOLDER.fullmatch(x) for x in pics) \
                    or any(x and not PLACEHOLDER.fullmatch(x) for x in pics):
                continue
            words = [w for w in vs if worded(n, w)]

            def within(w, group):
                while w is not None and w is not group:
                    w = w["parent"]
                return w is group

            parent = v["parent"]
            own = (n, vid) not in clicked and any(within(w, up) for w in words)  # the clickable parent's word
            sides = ("Start_toStartOf", "End_toEndOf", "Top_toTopOf", "Bottom_toBottomOf")
            over = parent is not None and [w for w in words if w["parent"] is parent and (all(
                x in ("match_parent", "fill_parent") for x in (at.get("layout_width"), at.get("layout_height")))
                and parent["tag"] == "FrameLayout" and "center" in w["attrs"].get("layout_gravity", "") or (
                parent["children"] == 2 and parent["parent"] is not None and parent["attrs"].get("layout_width") == "wrap_content"
                and (n, w["attrs"].get("id", "").split("/")[-1]) not in clicked) or vid and all(
                w["app"].get("layout_constraint" + s, "").split("/")[-1] == vid for s in sides) or vid and any(
                w["attrs"].get(a, "").split("/")[-1] == vid for a in ("layout_alignLeft", "layout_alignStart")))]
            tick = TICK.search(vid) and not vid.endswith("back") and parent is not None and any(w["parent"] is parent for w in words)
            if not (own or over or tick):
                report("bare", "layout/%s.xml:%d" % (n, v["line"]), "%s %s" % (v["tag"].split(".")[-1], vid), parts)

    for f in sorted(findings):
        print("%-5s %-48s %-40s %s" % f)
    for kind in ("words", "zero", "bare"):
        print("%s: %d" % (kind, sum(1 for f in findings if f[0] == kind)))
    return 1 if findings else 0


if __name__ == "__main__":
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
    sys.exit(main())
