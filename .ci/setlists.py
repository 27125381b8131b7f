# setlists.py EXCLUDED_LIST : rewrites pom.xml's Kotlin file list and javac exclude list (run in the worktree root)
import sys,glob
ex=sorted(set(l.strip() for l in open(sys.argv[1]) if l.strip()))
allk=sorted(glob.glob('src/main/java/**/*.kt',recursive=True))
p=open('pom.xml').read()
s=p.index("              <sourceDirs>\n"); e=p.index('              </sourceDirs>',s)
p=p[:s]+'              <sourceDirs>\n'+''.join('                <sourceDir>${project.basedir}/%s</sourceDir>\n'%k for k in allk if k not in ex)+p[e:]
m='the list only shrinks -->\n'
s=p.index(m)+len(m); e=p.index('              </excludes>',s)
p=p[:s]+''.join('                <exclude>%s</exclude>\n'%x[len('src/main/java/'):] for x in ex if x.startswith('src/main/java/'))+p[e:]
open('pom.xml','w').write(p)
import os
if os.path.exists(sys.argv[1]+'.tests'):
    tx=sorted(set(l.strip() for l in open(sys.argv[1]+'.tests') if l.strip()))
    p=open('pom.xml').read()
    m='the list only shrinks -->\n'
    s=p.index('TEST-EXCLUDES'); s=p.index(m,s)+len(m); e=p.index('              </testExcludes>',s)
    def rel(x):
        for r in ('src/test/java/','stubs/server/'):
            if x.startswith(r): return x[len(r):]
        return x
    p=p[:s]+''.join('                <testExclude>%s</testExclude>\n'%rel(x) for x in tx)+p[e:]
    open('pom.xml','w').write(p)
