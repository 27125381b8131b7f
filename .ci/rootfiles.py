# prints the files to leave out: those with missing-type errors when there are any, else all with errors
import sys,re
log=open(sys.argv[1]).read().split('\n'); pre=sys.argv[2]
errs=[]  # (file, text of error block)
cur=None
for l in log:
    m=re.match(r'^(%s/[^:]+\.java):\d+: error: (.*)'%pre,l)
    if m: cur=[m.group(1),m.group(3) if m.lastindex>=3 else m.group(2)]; errs.append(cur); continue
    if cur is not None and l.startswith('  '): cur[1]+='\n'+l
    elif cur is not None and not re.match(r'^\S+\.java:\d+',l): cur[1]+='\n'+l
root=set(); allf=set()
for fname,t in errs:
    allf.add(fname)
    if 'does not exist' in t or re.search(r'symbol:\s+class ',t) or 'cannot access' in t:
        root.add(fname)
print('\n'.join(sorted(root or allf)))
