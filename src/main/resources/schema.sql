-- Every table a job reads or writes. Run at each start: it only creates what is missing.

CREATE TABLE IF NOT EXISTS mat_utilisateurs (
  login varchar PRIMARY KEY,
  admin varchar,
  contributeur double precision
);

CREATE TABLE IF NOT EXISTS mat_equipements (
  id serial PRIMARY KEY,
  administrateur integer,
  idcentrale integer,
  idalimentation integer,
  idcapteur integer,
  idsim integer,
  idtelecom integer
);

CREATE TABLE IF NOT EXISTS mat_types_centrales (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  typeequipement boolean NOT NULL DEFAULT false,
  datefin timestamp,
  loginfin varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_centrales (
  id serial PRIMARY KEY,
  reference varchar,
  administrateur integer,
  idtype integer,
  datemaj timestamp,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_centrales_situations (
  id serial PRIMARY KEY,
  idcentrale integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datedebut timestamp,
  datefin timestamp,
  commentaire varchar
);

CREATE TABLE IF NOT EXISTS mat_types_capteurs (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  typeequipement boolean NOT NULL DEFAULT false,
  datefin timestamp,
  loginfin varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_capteurs (
  id serial PRIMARY KEY,
  reference varchar,
  administrateur integer,
  idtype integer,
  datemaj timestamp,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_capteurs_situations (
  id serial PRIMARY KEY,
  idcapteur integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datedebut timestamp,
  datefin timestamp,
  commentaire varchar
);

CREATE TABLE IF NOT EXISTS mat_types_alimentations (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  typeequipement boolean NOT NULL DEFAULT false,
  datefin timestamp,
  loginfin varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_alimentations (
  id serial PRIMARY KEY,
  reference varchar,
  administrateur integer,
  idtype integer,
  datemaj timestamp,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_batteries_situations (
  id serial PRIMARY KEY,
  idbatterie integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datedebut timestamp,
  datefin timestamp,
  commentaire varchar
);

CREATE TABLE IF NOT EXISTS mat_types_telecoms (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  typeequipement boolean NOT NULL DEFAULT false,
  datefin timestamp,
  loginfin varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_telecoms (
  id serial PRIMARY KEY,
  reference varchar,
  administrateur integer,
  idtype integer,
  datemaj timestamp,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_telecom_situations (
  id serial PRIMARY KEY,
  idtelecom integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datedebut timestamp,
  datefin timestamp,
  commentaire varchar
);
CREATE TABLE IF NOT EXISTS mat_types_evenements (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_evenements (
  id serial PRIMARY KEY,
  idmateriel integer NOT NULL,
  idexploitation integer,
  idtype integer,
  dateevenement timestamp,
  commentaire varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_divers_situations (
  id serial PRIMARY KEY,
  iddivers integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datedebut timestamp,
  datefin timestamp,
  commentaire varchar
);

CREATE TABLE IF NOT EXISTS mat_abonnements (
  id serial PRIMARY KEY,
  idsim integer
);

CREATE TABLE IF NOT EXISTS mat_abonnements_situations (
  id serial PRIMARY KEY,
  idabonnement integer NOT NULL,
  datesituation timestamp NOT NULL,
  typesite integer NOT NULL,
  codesite integer NOT NULL,
  idevenement integer
);

CREATE TABLE IF NOT EXISTS mat_sim_situations (
  id serial PRIMARY KEY,
  idsim integer NOT NULL,
  codesite integer NOT NULL,
  typesite integer NOT NULL,
  datesituation timestamp NOT NULL
);

CREATE TABLE IF NOT EXISTS mat_types_sims (
  id serial PRIMARY KEY,
  nom varchar NOT NULL,
  typeequipement boolean NOT NULL DEFAULT false,
  datefin timestamp,
  loginfin varchar,
  loginmaj varchar
);

CREATE TABLE IF NOT EXISTS mat_sims (
  id serial PRIMARY KEY,
  reference varchar,
  administrateur integer,
  idtype integer,
  datemaj timestamp,
  loginmaj varchar
);
