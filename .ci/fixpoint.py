#!/usr/bin/env python3
"""Shrink/grow the pom's not-yet-built list to a fixpoint: try to build CANDIDATES (files not on the
list plus the given candidates), drop every file that errors, repeat until the compile passes.
usage: python3 .ci/fixpoint.py [--all | paths-or-prefixes...]   (run in the repo root; writes pom.xml)"""
import re, subprocess, sys, os
BEGIN='<!-- BEGIN not-yet-built -->'; END='<!-- END not-yet-built -->'
def read():
    p=open('pom.xml').read(); a=p.index(BEGIN)+len(BEGIN); b=p.index(END)
    ex=re.findall(r'<exclude name="([^"]+)"/>', p[a:b]); return p,a,b,ex
def write(ex):
    p,a,b,_=read()
    body="\n"+"".join(f'                    <exclude name="{e}"/>\n' for e in sorted(set(ex)))+"                    "
    open('pom.xml','w').write(p[:a]+body+p[b:])
PIN=lambda f: re.search(r'\.\d+\.(kt|java)$', f)   # duplicate pieces stay out
_,_,_,ex=read(); ex=set(ex)
args=sys.argv[1:]
if args==['--all']: cand={e for e in ex if not PIN(e)}
else: cand={e for e in ex if any(e.startswith(x) for x in args) and not PIN(e)}
ex-=cand
it=0
while True:
    it+=1; write(ex)
    r=subprocess.run(['mvn','-o','-q','compile'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    open(f'/tmp/fixpoint-{os.getpid()}-{it}.log','w').write(out)
    bad=set(re.findall(r'src-built/(\S+?\.(?:kt|java))', out))
    stubs_bad=re.findall(r'(stubs/\S+?\.(?:kt|java))', out)
    print(f'iter {it}: rc={r.returncode} errfiles={len(bad)} stubs_err={len(set(stubs_bad))}', flush=True)
    if r.returncode==0: break
    if not bad:
        print('failing without src errors; see log', f'/tmp/fixpoint-{os.getpid()}-{it}.log'); break
    ex|=bad
print('in build:', sum(1 for l in subprocess.check_output(['git','ls-files','src/main/java'],text=True).split()) - len(ex), 'excluded:', len(ex))
