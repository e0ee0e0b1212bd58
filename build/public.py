# Writes src/main/res/values/public.xml: each resource written under src/main/res that the first
# commit's R.java files name gets the id they give it (anims and attrs excepted, see README).
import re,os,glob,sys
import os.path
root=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ids={}
for f in ['base','source','cikexinli']:
    t=None
    for line in open(f'{root}/src/main/java/com/velmero/{f}/R.java'):
        m=re.search(r'class (\w+)',line)
        if m and m.group(1)!='R': t=m.group(1)
        m=re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+)\s*;',line)
        if m and t!='styleable': ids[(t,m.group(1))]=int(m.group(2),0)
defined=set()
res=f'{root}/src/main/res'
for d in os.listdir(res):
    typ=d.split('-')[0]
    if typ=='values':
        for x in glob.glob(f'{res}/{d}/*.xml'):
            if x.endswith('public.xml'): continue
            s=open(x).read()
            for m in re.finditer(r'<(string|color|dimen|style|attr|bool|integer|array|string-array|integer-array|item|declare-styleable)\b([^>]*)>',s):
                tag,attrs=m.group(1),m.group(2)
                n=re.search(r'name="([^"]+)"',attrs)
                if not n: continue
                name=n.group(1)
                if tag=='item':
                    ty=re.search(r'type="([^"]+)"',attrs); tag=ty.group(1) if ty else None
                if tag in('string-array','integer-array'): tag='array'
                if tag=='declare-styleable': continue
                defined.add((tag,name))
            for m in re.finditer(r'@\+id/(\w+)',s): defined.add(('id',m.group(1)))
    else:
        for x in os.listdir(f'{res}/{d}'):
            defined.add((typ,x.split('.')[0]))
            if x.endswith('.xml'):
                for m in re.finditer(r'@\+id/(\w+)',open(f'{res}/{d}/{x}').read()): defined.add(('id',m.group(1)))
# ids that layouts make with @+id are declared in values too, so public.xml may pin them
layout_ids=set()
for d in os.listdir(res):
    if d.startswith('layout'):
        for x in os.listdir(f'{res}/{d}'):
            layout_ids.update(re.findall(r'@\+id/(\w+)',open(f'{res}/{d}/{x}').read()))
open(f'{res}/values/ids.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- the ids that layouts make, declared for public.xml -->\n<resources>\n'+''.join(f'    <item name="{i}" type="id" />\n' for i in sorted(layout_ids))+'</resources>\n')
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- the ids that the first commit\'s R.java files give the resources written here -->','<resources>']
for (t,n) in sorted(x for x in defined if x[0]):
    if t and t not in ('anim','attr') and (t,n.replace('.','_')) in ids: out.append(f'    <public type="{t}" name="{n}" id="0x{ids[(t,n.replace(".","_"))]:08x}" />')
out.append('</resources>')
open(f'{res}/values/public.xml','w').write('\n'.join(out)+'\n')
print(len(out)-4,'pinned')
