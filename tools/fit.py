#!/usr/bin/env python3
"""Developer tool: finds which first-commit files compile now and writes the rest into pom.xml's
<excludes> list (between the EXCLUDES markers). Run after `mvn -q generate-sources` (with BUILD_DIR set to the -Dbuild.dir given to Maven, if any) (it needs R and the
unpacked AAR classes) from the project root. Prints every file it had to leave out that is not a
first-commit file (stubs or new code must compile) and, with -v, the errors of the files it left out."""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
T = os.environ.get('BUILD_DIR', 'target')  # the build directory given to Maven as -Dbuild.dir
verbose = '-v' in sys.argv
if not os.path.exists(T + '/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + os.path.abspath(T) + '/cp.txt'], check=True)
cp = [c for c in open(T + '/cp.txt').read().strip().split(':') if c.endswith('.jar')] + [T + '/classes']
lombok = ':'.join(c for c in cp if '/lombok/' in c)  # the only annotation processor Maven runs
# Classes an earlier Maven build left in T/classes (newer than the AARs' unpacking) would stand in for
# excluded sources: remove them, keeping only the unpacked AAR classes there.
stamps = [os.path.getmtime(os.path.join(T, 'aar', d, '.unpacked')) for d in os.listdir(T + '/aar')
          if os.path.exists(os.path.join(T, 'aar', d, '.unpacked'))] if os.path.isdir(T + '/aar') else []
if stamps:
    for root, dirs, names in os.walk(T + '/classes'):
        for n in names:
            if n.endswith('.class') and os.path.getmtime(os.path.join(root, n)) > max(stamps) + 60:
                os.remove(os.path.join(root, n))
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', '$(git rev-list --max-parents=0 HEAD)'.replace('$(git rev-list --max-parents=0 HEAD)',
        subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1])],
        capture_output=True, text=True).stdout.split())
files = subprocess.run("find src/main/java stubs %s/generated-sources/r -name '*.java'" % T, shell=True,
                       capture_output=True, text=True).stdout.split()
keep = set(files)
errors = {}
while True:
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-processorpath', lombok, '-implicit:none', '-d', T + '/fit-classes',
                        '-cp', ':'.join(cp), '-encoding', 'UTF-8', '-source', '8', '-target', '8'] + sorted(keep),
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if r.returncode != 0 and not bad:
        sys.exit('javac failed without a file error; pom.xml left as it is:\n' + r.stderr[-2000:])
    for b in bad:
        errors[b] = '\n'.join(m.group(0) for m in re.finditer(r'^%s:\d+: error: .*\n(?:(?!\S+\.java:\d+:).*\n)*?.*symbol:.*\n(?:.*location:.*\n)?|^%s:\d+: error: .*' % (re.escape(b), re.escape(b)), r.stderr, re.M))
    bad_first = {b for b in bad if b in first}
    if not bad_first:
        break
    keep -= bad_first
out = sorted(f for f in set(files) - keep)
new_bad = sorted(b for b in bad if b not in first)
lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):].replace('$', '?') for f in out if f in first)
pom = open('pom.xml').read()
pom = re.sub(r'(<!--EXCLUDES-->\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines + m.group(2).lstrip('\n'), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('compiles: %d first-commit files; excluded: %d' % (len([f for f in keep if f in first]), len(out) - len(new_bad)))
for f in new_bad:
    print('NOT FIRST-COMMIT, FAILS:', f)
    print(errors.get(f, '')[:1000])
if verbose:
    for f in out:
        print(errors.get(f, '')[:6000])
