#!/usr/bin/env python3
"""Build step for the Android side of the Maven build (called by exec-maven-plugin in pom.xml).

1. Unpacks the AARs that Maven copied to target/aar-files(-test) and puts the classes of each (classes.jar, libs/*.jar) on the class path by unzipping them into
   target/classes (main AARs) or target/test-classes (test AARs).
2. Copies each AAR's res/ with the rewrites that Debian's aapt (v1) needs, then runs aapt once over the project's
   resources and all library resources, so that every R class (the project's and each library's) gets the same ids.
3. Writes com/android/tools/test_config.properties so that Robolectric finds the manifest, resources and assets.
"""
import os, re, shutil, subprocess, sys, zipfile, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
PLATFORM = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
APP_PACKAGES = ['com.fenlevel.common', 'com.fenlevel.navigation'] + ['com.fenlevel.feature.' + p for p in (
    'basket', 'browse', 'featureflag', 'hybridbasket', 'pdp', 'plp', 'plus', 'privacysettings', 'search', 'store',
    'wishlist')]


def unzip_jars(aar_dir, out):
    jars = [os.path.join(aar_dir, 'classes.jar')]
    libs = os.path.join(aar_dir, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|EC)$|module-info\.class$', n):
                    continue
                z.extract(n, out)


def classes(aars, out):
    stamp = os.path.join(out, '.aar-classes')
    names = sorted(os.listdir(aars)) if os.path.isdir(aars) else []
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
        return
    os.makedirs(out, exist_ok=True)
    for n in names:
        unzip_jars(os.path.join(aars, n), out)
    open(stamp, 'w').write('\n'.join(names))


def strip_comments(s):
    return re.sub(r'<!--.*?-->', '', s, flags=re.S)


def rewrite_values(s, macros):
    s = re.sub(r'<macro\s+name="[^"]*"\s*>.*?</macro>', '', s, flags=re.S)
    s = re.sub(r'<id\s+name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id\s+name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen\s+name="([^"]*)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'<(public|staging-public-group|public-group|overlayable)\b[^>]*/>', '', s)
    s = re.sub(r'<(public-group|staging-public-group|overlayable)\b.*?</\1>', '', s, flags=re.S)
    s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), flags=re.S):
            tag = a.group(0)
            name = re.search(r'name="([^"]*)"', tag).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                tag = re.sub(r'\s+format="[^"]*"', '', tag)
            out.append(tag)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
    return s


def replace_macros(s, macros):
    for _ in range(10):
        n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if n == s:
            break
        s = n
    return s


def prepare_res(aars, out):
    os.makedirs(out, exist_ok=True)
    dirs = []
    for n in sorted(os.listdir(aars)):
        src = os.path.join(aars, n, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(out, n)
        dirs.append(dst)
        if os.path.isdir(dst):
            continue
        macros = {}
        for root, _, files in os.walk(src):
            for f in files:
                if root.split('/')[-1].startswith('values') and f.endswith('.xml'):
                    s = strip_comments(open(os.path.join(root, f), encoding='utf-8').read())
                    for m in re.finditer(r'<macro\s+name="([^"]*)"\s*>(.*?)</macro>', s, flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()
        tmp = dst + '.tmp'
        shutil.rmtree(tmp, ignore_errors=True)
        for d in sorted(os.listdir(src)):
            v = re.search(r'-v(\d+)(?:-|$)', d)
            if v and int(v.group(1)) > 29:
                continue
            os.makedirs(os.path.join(tmp, d), exist_ok=True)
            for f in os.listdir(os.path.join(src, d)):
                p = os.path.join(src, d, f)
                if not f.endswith('.xml'):
                    shutil.copy(p, os.path.join(tmp, d, f))
                    continue
                s = strip_comments(open(p, encoding='utf-8').read())
                if d.startswith('values'):
                    s = rewrite_values(s, macros)
                else:
                    s = re.sub(r'@id/', '@+id/', s)
                s = replace_macros(s, macros)
                open(os.path.join(tmp, d, f), 'w', encoding='utf-8').write(s)
        os.rename(tmp, dst)
    return dirs


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def digest(paths):
    h = hashlib.sha1()
    for base in paths:
        if os.path.isfile(base):
            h.update(base.encode())
            h.update(str(os.path.getmtime(base)).encode())
        for root, _, files in sorted(os.walk(base)):
            for f in sorted(files):
                p = os.path.join(root, f)
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    return h.hexdigest()


def aapt(aars, lib_res):
    gen_app = os.path.join(T, 'generated-sources/r-app')
    gen_lib = os.path.join(T, 'generated-sources/r-lib')
    apk = os.path.join(T, 'resources.ap_')
    inputs = [p for p in (RES, ASSETS, MANIFEST) if os.path.exists(p)]
    stamp = os.path.join(T, '.aapt-stamp')
    d = digest(inputs) + str(len(lib_res))
    if os.path.exists(stamp) and open(stamp).read() == d and os.path.exists(apk):
        return
    pkgs = list(lib_packages(aars))
    gen = os.path.join(T, 'generated-sources/r-all')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', MANIFEST, '-I', PLATFORM, '--auto-add-overlay',
           '--extra-packages', ':'.join(APP_PACKAGES + pkgs), '-F', apk]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for r in lib_res:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    # The project's R classes go where the Kotlin compiler reads them. Each library's R class keeps only the
    # symbols of its own R.txt (as Android's own build does), and goes to javac alone.
    app = set(APP_PACKAGES + [manifest_package(MANIFEST)])
    for out in (gen_app, gen_lib):
        shutil.rmtree(out, ignore_errors=True)
    full = re.sub(r'/\*.*?\*/', '', open(os.path.join(gen, manifest_package(MANIFEST).replace('.', '/'), 'R.java')).read(),
                  flags=re.S)
    body = full[full.index('public final class R {'):]
    types = {m.group(1): m.group(2) for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', body, re.S)}
    fields = {t: re.findall(r'(public static final int(?:\[\])? (\w+)\s*=.*?;)', b, re.S) for t, b in types.items()}
    for pk in app:
        write_r(gen_app, pk, {t: [f[0] for f in fs] for t, fs in fields.items()})
    for pk, rtxt in lib_packages(aars).items():
        if pk in app:
            continue
        keep = {}
        for line in rtxt:
            parts = line.split()
            if len(parts) >= 3:
                keep.setdefault(parts[1], set()).add(parts[2])
        write_r(gen_lib, pk, {t: [f[0] for f in fs if f[1] in keep.get(t, ())] for t, fs in fields.items()})
    shutil.rmtree(gen, ignore_errors=True)
    open(stamp, 'w').write(d)


def lib_packages(aars):
    """Each library package with the lines of its AARs' R.txt files."""
    out = {}
    for n in sorted(os.listdir(aars)):
        m, r = os.path.join(aars, n, 'AndroidManifest.xml'), os.path.join(aars, n, 'R.txt')
        pk = manifest_package(m) if os.path.exists(m) else None
        if pk:
            out.setdefault(pk, []).extend(open(r).read().splitlines() if os.path.exists(r) else [])
    return out


def write_r(base, pk, fields):
    path = os.path.join(base, pk.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pk)
        for t, fs in fields.items():
            if fs:
                f.write('    public static final class %s {\n        %s\n    }\n' % (t, '\n        '.join(fs)))
        f.write('}\n')


def test_config():
    out = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % manifest_package(MANIFEST))
        if os.path.isdir(ASSETS):
            f.write('android_merged_assets=%s\n' % ASSETS)


def unpack(files, out):
    os.makedirs(out, exist_ok=True)
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        dst = os.path.join(out, f[:-len('.aar')])
        if f.endswith('.aar') and not os.path.isdir(dst):
            zipfile.ZipFile(os.path.join(files, f)).extractall(dst + '.tmp')
            os.rename(dst + '.tmp', dst)
    return out


def main():
    aars = unpack(os.path.join(T, 'aar-files'), os.path.join(T, 'aars'))
    classes(aars, os.path.join(T, 'classes'))
    classes(unpack(os.path.join(T, 'aar-files-test'), os.path.join(T, 'aars-test')), os.path.join(T, 'test-classes'))
    aapt(aars, prepare_res(aars, os.path.join(T, 'aar-res')))
    test_config()


if __name__ == '__main__':
    main()
