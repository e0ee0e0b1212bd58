# Writes a layout for each generated ViewBinding class that has none yet under src/main/res/layout:
# the binding's root view class with each view it binds (id and class) inside, in a plain
# vertical list. Usage: python3 build/layouts.py <databinding dir>...
# Hand-edit the written layouts for texts and sizes; existing layouts are never overwritten.
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res/layout')
os.makedirs(res, exist_ok=True)
GROUPS = ('Layout', 'ScrollView', 'RecyclerView', 'ViewPager', 'IndexableLayout', 'RefreshLayout', 'RongEditText')


def snake(name):
    return re.sub(r'([A-Z])', lambda m: '_' + m.group(1).lower(), name)


def write(path):
    src = open(path).read()
    imports = dict((m.group(2), m.group(1) + m.group(2)) for m in re.finditer(r'^import ([\w.]+\.)(\w+);', src, re.M))
    fq = lambda t: t if imports.get(t, t).startswith(('android.widget.', 'android.view.', 'android.webkit.')) else imports.get(t, t)
    layout = re.search(r'R\.layout\.(\w+)', src).group(1)
    out = os.path.join(res, layout + '.xml')
    if os.path.exists(out):
        return
    root_type = re.search(r'private final (\w+) rootView;', src).group(1)
    body = src[src.index('bind(@NonNull View rootView)'):]
    views, root_id = [], None
    for m in re.finditer(r'id = R\.id\.(\w+);\s*(\w+) (\w+) = ViewBindings\.findChildViewById', body):
        views.append((m.group(1), m.group(2)))
    m = re.search(r'(\w+) (\w+) = \(\w+\) rootView;', body)
    if m:
        root_id = snake(m.group(2))
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    rid = f'\n    android:id="@+id/{root_id}"' if root_id else ''
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    size = 'android:layout_width="match_parent"\n    android:layout_height="match_parent"'
    if not views:
        lines.append(f'<{fq(root_type)} {ns}{rid}\n    {size} />')
    else:
        lines.append(f'<{fq(root_type)} {ns}{rid}\n    {size}>\n')
        lines.append('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="match_parent"\n        android:orientation="vertical">')
        for vid, vtype in views:
            h = 'match_parent' if vtype.endswith(GROUPS) or vtype in ('View', 'WebView', 'ZXSWebView') else 'wrap_content'
            h = 'wrap_content' if vtype.endswith('LinearLayout') else h
            lines.append(f'\n        <{fq(vtype)}\n            android:id="@+id/{vid}"\n'
                         f'            android:layout_width="match_parent"\n            android:layout_height="{h}" />')
        lines.append('    </LinearLayout>')
        lines.append(f'</{fq(root_type)}>')
    open(out, 'w').write('\n'.join(lines) + '\n')
    print('wrote', layout)


for d in sys.argv[1:]:
    for f in sorted(os.listdir(d)):
        if f.endswith('Binding.java'):
            write(os.path.join(d, f))
