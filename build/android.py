#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build, run in generate-sources.

Unpacks each AAR that maven-dependency-plugin copied to target/aars (app) and target/test-aars
(test only): its classes.jar and libs/*.jar go into target/classes or target/test-classes, its
res/ next to the app's res for aapt. Then Debian's aapt makes R for the app and every library
package and the resource apk that Robolectric loads (test_config.properties points at it).
"""
import glob, os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
framework = sys.argv[2] if len(sys.argv) > 2 else '/usr/share/android-framework-res/framework-res.apk'
target = os.path.join(base, 'target')
# The support-library AARs (material-dialogs' own) keep their classes, but their res clashes with
# AndroidX's attrs; their packages still get an R.
SKIP_RES = ('com.android.support.',)


def unpack(aar, classes_dir, res_root, packages, res_dirs):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar = os.path.join(target, 'aar-jars', name + '-' + os.path.basename(entry))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, 'wb') as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(jar) as j:
                    for c in j.namelist():
                        if not c.endswith('/') and not c.startswith('META-INF/'):
                            j.extract(c, classes_dir)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = [e for e in names if e.startswith('res/') and not e.endswith('/')]
        if res and not name.startswith(SKIP_RES):
            out = os.path.join(res_root, name)
            for e in res:
                data = z.read(e)
                if e.endswith('.xml'):
                    text = data.decode('utf-8')
                    # aapt v1 knows neither aapt2's <id name="x"/> nor format on android: attrs.
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                    data = text.encode('utf-8')
                path = os.path.join(out, e)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            res_dirs.append(os.path.join(out, 'res'))


def main():
    packages, res_dirs = [], []
    for kind, classes in (('aars', 'classes'), ('test-aars', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(target, kind, '*.aar'))):
            unpack(aar, os.path.join(target, classes), os.path.join(target, 'aar-res'), packages, res_dirs)
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'driver-res.apk')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', os.path.join(base, 'src', 'main', 'assets'),
            '--extra-packages', ':'.join(sorted(set(p for p in packages if p != 'ir.solvoria.driver'))),
            '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=ir.solvoria.driver\n'
                % (apk, manifest))


if __name__ == '__main__':
    main()
