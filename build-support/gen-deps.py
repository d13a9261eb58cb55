#!/usr/bin/env python3
"""Flatten an AndroidX/Compose dependency graph the way Gradle would (highest version wins,
POM <dependencyManagement> entries act as Gradle constraints, KMP root modules are replaced by
their -android/-jvm artifact) and write Maven <dependency> elements with the right <type>
(aar/jar) and a '*' exclusion, because the Gradle-written POMs omit <type>aar</type>.
Usage: gen-deps.py main.txt test.txt [android-deps.lock]   (each .txt: one g:a:v per line)
With a lock file name, writes it: the parent POM that pom.xml inherits, holding only the pinned
dependencies; otherwise prints the block. POMs are read from the local Maven repository
(MAVEN_LOCAL_REPO, default ~/.m2/repository); Maven fetches those missing from the repositories
that its settings name."""
import sys, os, re, subprocess, xml.etree.ElementTree as ET, functools
LOCAL = os.environ.get('MAVEN_LOCAL_REPO', os.path.expanduser('~/.m2/repository'))
NS = "{http://maven.apache.org/POM/4.0.0}"

@functools.lru_cache(None)
def fetch(g, a, v):
    f = os.path.join(LOCAL, g.replace('.', '/'), a, v, f"{a}-{v}.pom")
    if not os.path.exists(f):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return open(f, 'rb').read() if os.path.exists(f) else None

def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit(): out.append((2, int(p), 0))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+', '', p).lower(), -1)
            n = re.sub(r'\D', '', p)
            out.append((0 if q >= 0 else 1, q, int(n) if n else 0))
    return out

def clean(v):
    v = (v or '').strip()
    v = v.strip('[]()').split(',')[0].strip()
    return None if (not v or '$' in v) else v

@functools.lru_cache(None)
def pom(g, a, v):
    data = fetch(g, a, v)
    if not data: raise SystemExit(f"no pom for {g}:{a}:{v}")
    root = ET.fromstring(data)
    pk = root.findtext(NS + 'packaging') or 'jar'
    deps, cons = [], []
    d = root.find(NS + 'dependencies')
    for dep in (d if d is not None else []):
        scope = dep.findtext(NS + 'scope') or 'compile'
        if scope in ('test', 'provided', 'system') or dep.findtext(NS + 'optional') == 'true': continue
        ver = clean(dep.findtext(NS + 'version'))
        if ver: deps.append((dep.findtext(NS + 'groupId'), dep.findtext(NS + 'artifactId'), ver, scope))
    dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    for dep in (dm if dm is not None else []):
        ver = clean(dep.findtext(NS + 'version'))
        if ver: cons.append((dep.findtext(NS + 'groupId'), dep.findtext(NS + 'artifactId'), ver))
    # KMP root module: depends on its own platform artifact -> alias
    alias = None
    for dg, da, dv, ds in deps:
        if dg == g and da in (a + '-android', a + '-jvm'):
            alias = (dg, da)
    return pk, deps, cons, alias

def resolve(roots):
    sel = {}
    def bump(ga, v):
        if ga not in sel or vkey(v) > vkey(sel[ga]):
            sel[ga] = v; return True
        return False
    for g, a, v in roots: bump((g, a), v)
    while True:
        changed = False
        seen, stack, cons = set(), [(g, a) for g, a, v in roots], []
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            pk, deps, c, al = pom(ga[0], ga[1], sel[ga])
            cons += c
            for g, a, v, s in deps:
                changed |= bump((g, a), v)
                stack.append((g, a))
        for g, a, v in cons:            # POM constraints apply only to modules in the graph
            for a2 in (a, a + '-android', a + '-jvm'):
                if (g, a2) in seen: changed |= bump((g, a2), v)
        for (g, a) in list(seen):       # old non-KMP X next to X-android/X-jvm: move X to the KMP root
            for suf in ('-android', '-jvm'):
                if a.endswith(suf) and (g, a[:-len(suf)]) in seen:
                    root, v = (g, a[:-len(suf)]), sel[(g, a)]
                    if vkey(sel[root]) < vkey(v) and fetch(g, root[1], v):
                        changed |= bump(root, v)
        sel = {k: v for k, v in sel.items() if k in seen}
        if not changed: return sel

def read(f):
    return [tuple(l.strip().split(':')) for l in open(f).read().splitlines() if l.strip() and not l.strip().startswith('#')]

# Compose Multiplatform modules that Android libraries name: Gradle maps them onto AndroidX, Maven can't
NON_ANDROID = ('org.jetbrains.compose', 'org.jetbrains.androidx', 'org.jetbrains.skiko')

def emit(sel, scope, skip=()):
    out = []
    for (g, a), v in sorted(sel.items()):
        if (g, a) in skip or g.startswith(NON_ANDROID): continue
        pk, _, _, alias = pom(g, a, v)
        if alias: continue              # KMP root module: only metadata, its platform artifact is listed
        t = '<type>aar</type>' if pk == 'aar' else ''
        s = f'<scope>{scope}</scope>' if scope != 'compile' else ''
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    return out

LOCK = """<?xml version="1.0" encoding="UTF-8"?>
<!-- Generated by build-support/gen-deps.py from android-deps.txt and android-test-deps.txt: do not edit.
     The pinned dependency closure; pom.xml inherits it as its parent. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>com.mimerel</groupId>
  <artifactId>lotus-deps</artifactId>
  <version>0.1</version>
  <packaging>pom</packaging>
  <dependencies>
{block}
  </dependencies>
</project>
"""

if __name__ == '__main__':
    main = resolve(read(sys.argv[1]))
    test = resolve(read(sys.argv[1]) + read(sys.argv[2]))
    for k in main:   # the test graph may raise a version; keep one entry per module
        if test[k] != main[k]: sys.stderr.write(f"note: test graph raises {k} {main[k]} -> {test[k]}\n")
    lines = emit({k: test[k] for k in main}, 'compile')
    lines += emit(test, 'test', skip=main.keys())
    block = '\n'.join(lines)
    if len(sys.argv) > 3:
        open(sys.argv[3], 'w').write(LOCK.format(block=block))
    else:
        print(block)
