#!/usr/bin/env python3
"""Writes the R classes from the one that aapt wrote for the app (argv[1]) into the source folder argv[2]:
the app's own R again without aapt's comments, an R with every resource for each of our packages
(argv[3], separated by ':'), and for each AAR (argv[4:], pairs PACKAGE=R.txt) an R with the names that its
R.txt lists, all with the app's ids, as the Android build does for libraries. The navigation graphs (NAVIGATION, ','-separated)
go in as xml resources, and R.navigation names them with the same ids."""
import os
import re
import sys

main_r, out_dir, ours, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
text = re.sub(r'/\*.*?\*/', '', open(main_r, encoding='utf-8').read(), flags=re.S)
text = re.sub(r'//[^\n]*', '', text)
app_package = re.search(r'package ([\w.]+);', text).group(1)

types = {}
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, flags=re.S):
    fields = types.setdefault(cls.group(1), {})
    for f in re.finditer(r'public static final (int\[\]|int) (\w+)\s*=\s*(\{.*?\}|[^;]+);', cls.group(2), flags=re.S):
        fields[f.group(2)] = (f.group(1), ' '.join(f.group(3).split()))

for name in filter(None, os.environ.get('NAVIGATION', '').split(',')):
    types.setdefault('navigation', {})[name] = types['xml'][name]


def write(package, wanted):
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(types):
        names = [n for n in types[kind] if wanted is None or (kind, n) in wanted]
        if not names:
            continue
        lines.append('    public static final class %s {' % kind)
        for n in names:
            t, v = types[kind][n]
            lines.append('        public static final %s %s = %s;' % (t, n, v))
        lines.append('    }')
    lines.append('}')
    d = os.path.join(out_dir, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as out:
        out.write('\n'.join(lines) + '\n')


write(app_package, None)
for package in filter(None, ours.split(':')):
    if package != app_package:
        write(package, None)
by_package = {}
for pair in libs:
    package, r_txt = pair.split('=', 1)
    wanted = by_package.setdefault(package, set())
    for line in open(r_txt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            wanted.add((parts[1], parts[2]))
for package, wanted in by_package.items():
    if package != app_package and package not in ours.split(':'):
        write(package, wanted)
