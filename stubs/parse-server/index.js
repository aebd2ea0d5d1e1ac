// The app's Parse backend for this machine: npm's parse-server on the local PostgreSQL, files on disk.
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

ParseServer.startApp({
  appId: 'bridalPosesWallpapers',
  masterKey: 'localMasterKey',
  serverURL: 'http://localhost:1337/parse',
  databaseURI: 'postgres://parse:parse@127.0.0.1:5432/parse',
  allowClientClassCreation: true,
  filesAdapter: new FSFilesAdapter(),
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
});
