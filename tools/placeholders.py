#!/usr/bin/env python3
"""Developer tool: writes a plain placeholder for each colour, drawable and dimen that the Java code names
(R.color.x, R.drawable.x, R.dimen.x) and src/main/res lacks. A colour or a drawable takes the six hex digits
in its name where it has them, else a colour worked out from its name, so that different names show apart.
Drawables are 24x24 solid PNG squares. Run from anywhere; it only adds."""
import glob, hashlib, os, re, struct, zlib

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RES = 'src/main/res'
have = {'color': set(), 'drawable': set(), 'dimen': set()}
for f in glob.glob(RES + '/values*/*.xml'):
    for t, n in re.findall(r'<(color|dimen|drawable)\s+name="(\w+)"', open(f).read()):
        have[t].add(n)
for f in glob.glob(RES + '/drawable*/*') + glob.glob(RES + '/mipmap*/*'):
    have['drawable'].add(os.path.basename(f).split('.')[0])
# What the support libraries' resources already give (from the R that aapt made last, in BUILD_DIR or target)
r_java = os.path.join(os.environ.get('BUILD_DIR', 'target'), 'generated-sources/r/com/fangpao/youni/R.java')
if os.path.exists(r_java):
    for t, body in re.findall(r'public static final class (color|drawable|dimen) \{(.*?)\n    \}', open(r_java).read(), re.S):
        have[t].update(re.findall(r'int (\w+)=', body))
code = ''
for f in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True):
    code += open(f, encoding='utf-8', errors='replace').read()
for f in glob.glob(RES + '/layout*/*.xml') + glob.glob(RES + '/values*/*.xml') + glob.glob(RES + '/drawable*/*.xml'):
    code += re.sub(r'@(color|drawable|dimen)/', r'R.\1.', open(f).read())
want = {t: sorted(set(re.findall(r'(?<!android\.)\bR\.%s\.(\w+)' % t, code)) - have[t]) for t in have}


def rgb(name):
    m = re.search(r'(?<![0-9a-fA-F])([0-9a-fA-F]{6})(?![0-9a-fA-F])', name)
    if m:
        return m.group(1).lower()
    return hashlib.md5(name.encode()).hexdigest()[:6]


def png(path, hexcolor):
    r, g, b = (int(hexcolor[i:i + 2], 16) for i in (0, 2, 4))
    raw = b''.join(b'\0' + bytes([r, g, b]) * 24 for _ in range(24))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 24, 24, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def add_values(fname, items):
    path = os.path.join(RES, 'values', fname)
    text = open(path).read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    text = text.replace('</resources>', ''.join(items) + '</resources>')
    open(path, 'w').write(text)


os.makedirs(RES + '/values', exist_ok=True)
os.makedirs(RES + '/drawable', exist_ok=True)
if want['color']:
    add_values('colors.xml', ['    <color name="%s">#%s</color>\n' % (n, rgb(n)) for n in want['color']])
if want['dimen']:
    add_values('dimens.xml', ['    <dimen name="%s">10dp</dimen>\n' % n for n in want['dimen']])
for n in want['drawable']:
    png(os.path.join(RES, 'drawable', n + '.png'), rgb(n))
for t in want:
    print('%s: %d added' % (t, len(want[t])))
