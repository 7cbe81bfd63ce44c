#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ (given as the argument) into the forms that aapt 1 reads:
- <id name="x"/> becomes <item type="id" name="x"/>;
- <macro name="m">v</macro> (aapt2 only) is dropped and each @macro/m is replaced by v;
- an attribute that a <declare-styleable> names twice is kept once, and a framework one is not given a format;
- a fraction <dimen> is written as an <item> of format fraction;
- a layout's @id/x that no file defines before it becomes @+id/x;
- resources for API 31 and later (res/*-v31 … ) are left out: they name framework resources that the API 29
  framework-res.apk, which aapt 1 compiles against, lacks, and the base resources serve in their place.
"""
import os
import re
import shutil
import sys

res = sys.argv[1]
for d in os.listdir(res):
    if re.search(r'-v(3[1-9]|[4-9][0-9])(-|$)', d):
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}

macros = {}
for f, t in texts.items():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[m.group(1)] = m.group(2).strip()


def expand(value):
    for _ in range(10):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), value)
        if new == value:
            break
        value = new
    return value


def dedupe_styleable(match):
    seen = set()

    def keep(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr name="[^"]+"\s*/>|<attr name="[^"]+"[^/>]*>.*?</attr>', keep, match.group(0), flags=re.S)


for f, t in texts.items():
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    new = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', new)
    new = re.sub(r'<attr format="[^"]+" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if '/layout' in f:
        new = new.replace('"@id/', '"@+id/')
    if macros:
        new = expand(new)
    new = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', dedupe_styleable, new, flags=re.S)
    if new != t:
        with open(f, 'w', encoding='utf-8') as out:
            out.write(new)
